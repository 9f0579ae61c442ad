/*
 * Holds editor text with an optional id and its Style, and moves it through a Parcel.
 * writeToParcel writes id, text and style, and the Parcel constructor reads them back in that
 * order. new() gives an empty text with no id and the default style.
 */
package editor.video.motion.fast.slow.view.widget.editor.model

import android.os.Parcel
import android.os.Parcelable

data class TextModelView(
    val id: String? = null,
    val text: String,
    val style: Style
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString()!!,
        source.readParcelable<Style>(Style::class.java.classLoader)!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(text)
        dest.writeParcelable(style, 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextModelView> = object : Parcelable.Creator<TextModelView> {
            override fun createFromParcel(source: Parcel): TextModelView = TextModelView(source)
            override fun newArray(size: Int): Array<TextModelView?> = arrayOfNulls(size)
        }

        fun new(): TextModelView {
            return TextModelView(
                id = null,
                text = "",
                style = Style.default()
            )
        }
    }
}

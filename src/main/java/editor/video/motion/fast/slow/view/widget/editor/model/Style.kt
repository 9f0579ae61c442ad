/*
 * Holds a text style picked from a fixed palette and derives the colors to draw with. Unfilled,
 * the text uses the selected color over a transparent fill. Filled, the selected color becomes the
 * background and the text turns black, or white on black. It is Parcelable and writes and reads
 * its four fields as ints in the same order.
 */
package editor.video.motion.fast.slow.view.widget.editor.model

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.FontRes
import editor.video.motion.fast.slow.R

data class Style(
    @ColorInt val selectColor: Int,
    val isFilled: Boolean = false,
    @FontRes private val font: Int = R.font.roboto,
    val alignment: Int = 4
) : Parcelable {

    @get:ColorInt
    val textColor: Int get() {
        // Example: filled Blue gives a Blue fill with black text; filled Black gives white text.
        return if (isFilled) {
            when (selectColor) {
                COLORS[WHITE] -> {
                    COLORS[BLACK]
                }
                COLORS[BLACK] -> {
                    COLORS[WHITE]
                }
                else -> {
                    COLORS[BLACK]
                }
            }
        } else {
            selectColor
        }
    }

    @get:ColorInt
    val fillColor: Int get() {
        return if (isFilled) {
            selectColor
        } else {
            Color.TRANSPARENT
        }
    }

    constructor(source: Parcel) : this(
        source.readInt(),
        1 == source.readInt(),
        source.readInt(),
        source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(selectColor)
        dest.writeInt(if (isFilled) 1 else 0)
        dest.writeInt(font)
        dest.writeInt(alignment)
    }

    override fun describeContents() = 0

    companion object {
        fun default(): Style {
            return Style(selectColor = COLORS[0])
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Style> = object : Parcelable.Creator<Style> {
            override fun createFromParcel(source: Parcel): Style = Style(source)
            override fun newArray(size: Int): Array<Style?> = arrayOfNulls(size)
        }

        private const val WHITE = 0
        private const val BLACK = 1

        /**
         * Parsed once into ARGB ints. default() takes index 0 (white), and WHITE and BLACK index
         * into this list, so its order matters.
         */
        val COLORS = arrayOf(
            "#FFFFFF", // White
            "#000000", // Black
            "#3897F1", // Blue
            "#70C04F", // Green
            "#FDCB5C", // Yellow
            "#FF8C2F", // Orange
            "#ED4A57", // Red
            "#A308BB", // Violet
            "#DF8A8F"  // Pink
        ).map { color -> Color.parseColor(color) }
    }
}

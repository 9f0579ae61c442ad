/*
 * A Property that holds a Filter choice and can travel through a Parcel. writeToParcel writes key,
 * color resource, start, end and the filter's ordinal. The Parcel constructor reads them back in
 * that same order and looks the filter up by ordinal, so both sides must change together and
 * Filter constants must keep their order. The GL filter is taken from the Filter once, at
 * construction.
 */
package editor.video.motion.fast.slow.view.widget.modifier

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import editor.video.motion.fast.slow.filter.Filter
import editor.video.motion.fast.slow.filter.GlFilter

@SuppressLint("ParcelCreator")
class FilterProperty(key: String, resColor: Int, start: Float = 0f, end: Float = 0f, val value: Filter) : Property(key, start, end, resColor), Parcelable {

    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readInt(),
            source.readFloat(),
            source.readFloat(),
            Filter.values()[source.readInt()]
    )

    val filter: GlFilter = value.filter

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(key)
        dest.writeInt(resColor)
        dest.writeFloat(start)
        dest.writeFloat(end)
        // An ordinal with no matching Filter constant makes the read side throw on indexing.
        dest.writeInt(value.ordinal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterProperty> = object : Parcelable.Creator<FilterProperty> {
            override fun createFromParcel(source: Parcel): FilterProperty {
                return FilterProperty(source)
            }

            override fun newArray(size: Int): Array<FilterProperty?> {
                return arrayOfNulls(size)
            }
        }
    }
}

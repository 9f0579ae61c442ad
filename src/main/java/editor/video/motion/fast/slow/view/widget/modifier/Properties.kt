/*
 * Holds the speed, filter and frame ranges of an edit so they can travel through a Parcel. The
 * Parcel constructor reads the three lists in the same order that writeToParcel writes them, so
 * the two must change together.
 */
package editor.video.motion.fast.slow.view.widget.modifier

import android.os.Parcel
import android.os.Parcelable

class Properties(
    var speeds: List<SpeedProperty>, var filters: List<FilterProperty>, var frames: List<FrameProperty>
) : Parcelable {
    /**
     * The !! throws if a list reads back as null.
     */
    constructor(source: Parcel) : this(
            source.createTypedArrayList(SpeedProperty.CREATOR)!!,
            source.createTypedArrayList(FilterProperty.CREATOR)!!,
            source.createTypedArrayList(FrameProperty.CREATOR)!!
        )

    /**
     * For example, a list with one entry keyed "NONE" gives false, while a list with two entries
     * gives true whatever their keys.
     */
    fun hasFilters(): Boolean = has(filters)
    fun hasSpeed(): Boolean = has(speeds)
    fun hasFrames(): Boolean = has(frames)

    // A single "NONE" entry counts as no modification
    private fun has(list: List<Property>): Boolean =
        list.size > 1 || list.size == 1 && list[0].key != "NONE"

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeTypedList(speeds)
        writeTypedList(filters)
        writeTypedList(frames)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Properties> = object : Parcelable.Creator<Properties> {
            override fun createFromParcel(source: Parcel): Properties = Properties(source)
            override fun newArray(size: Int): Array<Properties?> = arrayOfNulls(size)
        }
    }
}

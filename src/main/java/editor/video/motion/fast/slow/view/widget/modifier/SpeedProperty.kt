/*
 * Speed property that can travel through a Parcel. The parcel constructor reads key, color, start,
 * end and value in the same order that writeToParcel writes them.
 */
package editor.video.motion.fast.slow.view.widget.modifier

import android.os.Parcel
import android.os.Parcelable

class SpeedProperty(
    key: String, resColor: Int, start: Float = 0f, end: Float = 0f, val value: Float
) : Property(key, start, end, resColor), Parcelable {
    /**
     * The read order must match writeToParcel exactly; a null key string fails the !! assertion.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readInt(),
        source.readFloat(),
        source.readFloat(),
        source.readFloat()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(key)
        writeInt(resColor)
        writeFloat(start)
        writeFloat(end)
        writeFloat(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpeedProperty> = object : Parcelable.Creator<SpeedProperty> {
            override fun createFromParcel(source: Parcel): SpeedProperty = SpeedProperty(source)
            override fun newArray(size: Int): Array<SpeedProperty?> = arrayOfNulls(size)
        }
    }
}

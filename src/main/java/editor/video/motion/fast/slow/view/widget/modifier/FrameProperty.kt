/*
 * A Property that holds a Frame value and can travel through a Parcel. writeToParcel writes key,
 * color resource, start, end and the frame's ordinal. The Parcel constructor reads them back in
 * the same order and looks the frame up by ordinal, so both sides must change together and Frame
 * constants must keep their order. A null key read back throws.
 */
package editor.video.motion.fast.slow.view.widget.modifier

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import editor.video.motion.fast.slow.ffmpeg.entity.Frame

@SuppressLint("ParcelCreator")
class FrameProperty(
    key: String,
    resColor: Int,
    start: Float = 0f,
    end: Float = 0f,
    val value: Frame,
) : Property(key, start, end, resColor), Parcelable {

    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readInt(),
        source.readFloat(),
        source.readFloat(),
        Frame.values()[source.readInt()]
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeInt(resColor)
        dest.writeFloat(start)
        dest.writeFloat(end)
        dest.writeInt(value.ordinal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FrameProperty> = object : Parcelable.Creator<FrameProperty> {
            override fun createFromParcel(source: Parcel): FrameProperty {
                return FrameProperty(source)
            }

            override fun newArray(size: Int): Array<FrameProperty?> {
                return arrayOfNulls(size)
            }
        }
    }
}

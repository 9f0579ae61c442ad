/*
 * Parcelable result of one command run: its id, a success flag and an optional output string. The
 * Parcel constructor must read fields in the order writeToParcel writes them (long, int, string),
 * with success encoded as 1 or 0.
 */
package editor.video.motion.fast.slow.ffmpeg.entity

import android.os.Parcel
import android.os.Parcelable

class State(
    val id: Long,
    val success: Boolean,
    val output: String?
) : Parcelable {

    constructor(source: Parcel) : this(
        source.readLong(),
        1 == source.readInt(),
        source.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeInt(if (success) 1 else 0)
        dest.writeString(output)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<State> = object : Parcelable.Creator<State> {
            override fun createFromParcel(source: Parcel): State {
                return State(
                    source
                )
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls<State>(size)
            }
        }
    }
}

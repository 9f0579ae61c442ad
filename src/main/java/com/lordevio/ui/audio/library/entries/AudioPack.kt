/*
 * Describes a colored pack by an id, a title key and the ids of its tracks, and flattens it to a
 * Parcel. writeToParcel writes the track count ahead of the ids, so PackCreator knows how many
 * ints to read back.
 */
package com.lordevio.ui.audio.library.entries

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AudioPack(
  val color: String,
  val id: Int,
  val title_key: String,
  val tracks: ArrayList<Int>
) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeString(color)
    writeInt(id)
    writeString(title_key)
    // The count has to come first; for example, tracks [7, 9] are written as 2, 7, 9.
    writeInt(tracks.size)
    tracks.forEach {
      writeInt(it)
    }
  }

  companion object {
    @JvmField
    val CREATOR = PackCreator()
  }

  class PackCreator : Parcelable.Creator<AudioPack> {
    override fun createFromParcel(parcel: Parcel): AudioPack {
      val color = parcel.readString()
      val id = parcel.readInt()
      val title = parcel.readString()
      val size = parcel.readInt()
      val list = ArrayList<Int>(size)
      repeat(size) {
        list.add(parcel.readInt())
      }
      return AudioPack(color, id, title, list)
    }

    override fun newArray(size: Int): Array<AudioPack?> {
      return arrayOfNulls(size)
    }
  }
}

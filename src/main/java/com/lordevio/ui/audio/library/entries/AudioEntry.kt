/*
 * Carries one playable audio item and lets it travel through a Parcel. The Parcel constructor must
 * read the fields in exactly the order writeToParcel writes them, and CREATOR hands each parcel to
 * that constructor.
 */
package com.lordevio.ui.audio.library.entries

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AudioEntry(
  var artist: String,
  val duration: Double,
  val id: Int,
  val order: Int?,
  val title: String,
  val url: String,
  val artwork: String?
) : Parcelable {
  /**
   * A missing string becomes empty, except artwork, which stays null.
   */
  constructor(source: Parcel) : this(
    source.readString() ?: "",
    source.readDouble(),
    source.readInt(),
    source.readValue(Int::class.java.classLoader) as Int?,
    source.readString() ?: "",
    source.readString() ?: "",
    source.readString()
  )

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(artist)
    writeDouble(duration)
    writeInt(id)
    // writeValue keeps a null order distinct from every integer, matching readValue on the read
    // side.
    writeValue(order)
    writeString(title)
    writeString(url)
    writeString(artwork)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AudioEntry> = object : Parcelable.Creator<AudioEntry> {
      override fun createFromParcel(source: Parcel): AudioEntry = AudioEntry(source)
      override fun newArray(size: Int): Array<AudioEntry?> = arrayOfNulls(size)
    }
  }
}

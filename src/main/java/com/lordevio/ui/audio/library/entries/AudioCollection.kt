/*
 * Holds a collection's card color, id, title key and full track objects.
 */
package com.lordevio.ui.audio.library.entries

import androidx.annotation.Keep

@Keep
data class AudioCollection(
  val color: String,
  val id: Int,
  val title_key: String,
  val tracks: ArrayList<AudioTrack>
)

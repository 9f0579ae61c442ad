@file:JvmName("Helpers")

package com.lordevio.ui.base

import android.media.MediaMetadataRetriever

/**
 * The app's own small helpers that more than one screen calls.
 */

/**
 * A numeric metadata value (such as the duration, key 9), or 0 when the media has none.
 */
fun MediaMetadataRetriever.longMetadata(key: Int): Long = extractMetadata(key)?.toLongOrNull() ?: 0L

/**
 * A new unique id, for properties and cells.
 */
fun newId(): String = java.util.UUID.randomUUID().toString()

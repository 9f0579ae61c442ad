/*
 * Fetches its picture from the app's bitmap cache by id whenever the texture is rebuilt; the frame
 * size is ignored.
 */
package com.lordevio.core.filter.overlay

import com.lordevio.ui.App

/** A text or sticker over the video: the picture that the editor drew for it, kept under its [id]. */
class OverlayFilter(private val id: String) : BitmapOverlayFilter(false) {

    override fun bitmap(width: Int, height: Int) = App.bitmapCache().get(id)
}

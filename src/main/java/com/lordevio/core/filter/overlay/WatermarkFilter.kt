/*
 * Draws the watermark asset into a transparent bitmap the size of the whole frame, which the base
 * class lays over the frame.
 */
package com.lordevio.core.filter.overlay

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import com.lordevio.ui.App

/**
 * The watermark in the bottom-right corner, a fifth of the frame wide and 10 pixels in, as the exported video
 * has it.
 */
class WatermarkFilter(inverted: Boolean = false) : BitmapOverlayFilter(inverted) {

    /** The form Java callers use for the default argument: bit 1 of [mask] takes it. */
    constructor(inverted: Boolean, mask: Int) : this(if (mask and 1 != 0) false else inverted)

    override fun bitmap(width: Int, height: Int): Bitmap {
        val mark = App.context().assets.open("resources/watermark.png").use { BitmapFactory.decodeStream(it) }
        val markWidth = width / 5
        // The height is scaled from the width: on a 1080-wide frame the mark is 216 by 71 and ends
        // 10 pixels from the right and bottom edges.
        val markHeight = (markWidth * 0.332f).toInt()
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
            Canvas(it).drawBitmap(mark, null, Rect(width - markWidth - 10, height - markHeight - 10, width - 10, height - 10), null)
        }
    }
}

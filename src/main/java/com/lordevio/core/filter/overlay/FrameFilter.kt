/*
 * Looks up the frame's asset name for the shape of the frame size and decodes it from the frames
 * assets folder. An empty name yields null, which the base class draws as nothing.
 */
package com.lordevio.core.filter.overlay

import android.graphics.BitmapFactory
import com.lordevio.core.items.Frame
import com.lordevio.ui.App
import editor.video.motion.fast.slow.ffmpeg.entity.RatioFormat

/** A frame picture over the video, in the variant for the frame's shape: wide, tall or square. */
class FrameFilter(private val frame: Frame, inverted: Boolean) : BitmapOverlayFilter(inverted) {

    override fun bitmap(width: Int, height: Int) = frame.src(ratio(width, height))
        .takeIf { it.isNotEmpty() }
        ?.let { name -> App.context().assets.open("resources/frames/$name").use { BitmapFactory.decodeStream(it) } }

    companion object {
        /**
         * Only exactly equal sides count as square, so 1081 by 1080 is already horizontal.
         */
        fun ratio(width: Int, height: Int) = when {
            width > height -> RatioFormat.HORIZONTAL
            width < height -> RatioFormat.VERTICAL
            else -> RatioFormat.SQUARE
        }
    }
}

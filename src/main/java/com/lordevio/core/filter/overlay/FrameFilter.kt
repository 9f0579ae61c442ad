package com.lordevio.core.filter.overlay

import android.graphics.BitmapFactory
import com.lordevio.core.ffmpeg.entity.RatioFormat
import com.lordevio.core.items.Frame
import com.lordevio.ui.App

/** A frame picture over the video, in the variant for its shape: wide, tall or square (the RatioFormat order). */
class FrameFilter(private val frame: Frame, inverted: Boolean) : BitmapOverlayFilter(inverted) {

    override fun bitmap(width: Int, height: Int) = frame.src(RatioFormat.values()[shape(width, height)])
        .takeIf { it.isNotEmpty() }
        ?.let { name -> App.context().assets.open("resources/frames/$name").use { BitmapFactory.decodeStream(it) } }

    companion object {
        fun shape(width: Int, height: Int) = if (width > height) 0 else if (width < height) 1 else 2
    }
}

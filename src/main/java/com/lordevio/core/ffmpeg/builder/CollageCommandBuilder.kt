/*
 * Turns a collage into one ffmpeg command. A colour source of the collage's size and length is the
 * first background. Each item's input is zoomed, cropped to its cell, optionally given rounded
 * corners and overlaid at the cell's position, which chains [bg0]→[bg1]→… The last label becomes
 * the output video. length() sets both the colour source's duration and the output's -t, and
 * photos are looped for that long.
 */
package com.lordevio.core.ffmpeg.builder

import com.lordevio.ui.collage.processing.CollageProcessingData
import com.lordevio.ui.gallery.model.MediaType
import editor.video.motion.fast.slow.core.extensions.Media
import editor.video.motion.fast.slow.ffmpeg.builder.DefaultBaseCommandBuilder
import editor.video.motion.fast.slow.ffmpeg.entity.Command
import kotlin.math.roundToInt

/**
 * Lays the collage out as a video: the background colour over the whole frame (offsetX by offsetY
 * pixels), each cell's video or photo filling its bound (zoomed by its scale, moved by its
 * offsets), corners rounded by the radius. It lasts as long as the longest video, or
 * [PHOTOS_MS] for photos only; the sound is the first video's that has one.
 */
class CollageCommandBuilder(private val data: CollageProcessingData, output: String) :
    DefaultBaseCommandBuilder(output = output) {

    /**
     * The type that identifies this step in its Command.
     */
    override fun getType() = Command.Type.MultiFrame

    override fun getFinishTime(): Long = length()

    /**
     * An item whose duration is not positive is measured from its file. For example, with no
     * videos, or only ones measuring 0, the result is PHOTOS_MS.
     */
    private fun length(): Long {
        val longest = data.videoItems.maxOfOrNull { it.item.duration.takeIf { d -> d > 0 } ?: Media.duration(it.path, 0L) } ?: 0L
        return if (longest > 0) longest else PHOTOS_MS
    }

    override fun getCmd(): Array<String> {
        // offsetX and offsetY are taken as the frame's width and height, made even and at least 2.
        val width = even(data.offsetX)
        val height = even(data.offsetY)
        val length = seconds(length())
        // The corner radius comes from data.scale, rounded to whole pixels.
        val radius = data.scale.roundToInt()
        val args = mutableListOf("-y")
        // ffmpeg reads colours as 0xRRGGBB, so "#336699" becomes "0x336699". The background lasts
        // the whole length.
        val graph = StringBuilder("color=c=${data.backgroundColorHex.replace("#", "0x")}:s=${width}x$height:r=30:d=$length[bg0];")
        var sound: Int? = null
        data.items.forEachIndexed { i, item ->
            val photo = item.item.type == MediaType.Image
            // As input options, "-loop 1 -t" turn a still picture into a stream of the collage's
            // length.
            if (photo) args += listOf("-loop", "1", "-t", length)
            args += listOf("-i", item.path)
            // Every item adds exactly one input, so i is also its input number. The first video
            // with sound is the one mapped.
            if (!photo && sound == null && Media.hasAudio(item.path)) sound = i
            val bound = item.bound
            val w = even(bound.width().roundToInt())
            val h = even(bound.height().roundToInt())
            // A scale of 0 or below counts as 1. For example, a 300x200 cell at scale 1.5 is
            // scaled to cover 450x300, then cropped back to 300x200. The crop is centred and moved
            // by the offsets, so a positive offsetX shows more of the left side.
            val zoom = if (item.scale > 0f) item.scale else 1f
            val zw = even((w * zoom).roundToInt())
            val zh = even((h * zoom).roundToInt())
            graph.append("[$i:v]scale=$zw:$zh:force_original_aspect_ratio=increase,")
                .append("crop=$w:$h:(iw-$w)/2-(${item.offsetX}):(ih-$h)/2-(${item.offsetY}),setsar=1,fps=30,format=yuva420p")
            // The alpha plane from yuva420p is replaced pixel by pixel. For example, with radius
            // 10, pixel (0,0) is 14.1 away from the corner's centre and becomes clear, while
            // (10,0) is exactly 10 away and stays opaque.
            if (radius > 0) graph.append(",geq=lum='p(X,Y)':cb='p(X,Y)':cr='p(X,Y)':a='${corner(radius)}'")
            // With eof_action=pass, the background shows again where a shorter video has ended.
            graph.append("[c$i];[bg$i][c$i]overlay=${bound.left.roundToInt()}:${bound.top.roundToInt()}:eof_action=pass[bg${i + 1}];")
        }
        args += listOf("-filter_complex", graph.toString() + "[bg${data.items.size}]format=yuv420p[v]", "-map", "[v]")
        sound?.let { args += listOf("-map", "$it:a") }
        // The output is cut to the collage's length, since looped inputs and the sound could run
        // longer.
        args += listOf("-t", length)
        return (args + encode(output)).toTypedArray()
    }

    /** Opaque inside the rounded rectangle, clear in the corners beyond the radius. */
    private fun corner(r: Int): String =
        "if(gt(hypot(max($r-X,max(0,X-(W-1-$r))),max($r-Y,max(0,Y-(H-1-$r)))),$r),0,255)"

    /**
     * Rounds down to even, with 2 as the least. For example, 7 gives 6, and 1 or 0 gives 2.
     */
    private fun even(value: Int) = maxOf(2, value / 2 * 2)

    companion object {
        // The collage's length in ms when no video gives one.
        const val PHOTOS_MS = 3000L
    }
}

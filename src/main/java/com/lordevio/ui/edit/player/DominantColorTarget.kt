/*
 * A Glide target that, once the bitmap arrives, sorts its mostly opaque pixels into a colour
 * histogram of 4096 buckets. It then reports the average colour of the fullest bucket through
 * onColor.
 */
package com.lordevio.ui.edit.player

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Hands on the most common color of a frame (colors grouped by their top 4 bits per channel,
 * the group's average taken); a frame that fails to load gives the default.
 */
class DominantColorTarget(
        private val defaultColor: Int,
        private val onColor: (Int) -> Unit
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        onColor(dominantColor(resource))
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        onColor(defaultColor)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}

    private fun dominantColor(bitmap: Bitmap): Int {
        // Copies every pixel at once, so memory use grows with the bitmap's width times height.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val counts = IntArray(4096)
        val sums = Array(4096) { LongArray(3) }
        for (pixel in pixels) {
            // Pixels under half opacity, alpha below 128, are left out so transparent areas do not
            // count.
            if (Color.alpha(pixel) < 128) continue
            val r = Color.red(pixel)
            val g = Color.green(pixel)
            val b = Color.blue(pixel)
            // Keeps the top 4 bits of each channel: r 200, g 100, b 30 give 12, 6 and 1, and key
            // 0xC61, which is 3169.
            val key = (r shr 4 shl 8) or (g shr 4 shl 4) or (b shr 4)
            counts[key]++
            sums[key][0] += r.toLong()
            sums[key][1] += g.toLong()
            sums[key][2] += b.toLong()
        }
        // Ties go to the lowest index; maxByOrNull returns null only for an empty range, which
        // 4096 indices never are.
        val best = counts.indices.maxByOrNull { counts[it] } ?: return defaultColor
        val n = counts[best]
        // A bitmap with no pixel at alpha 128 or above leaves every count at 0, so the default is
        // reported.
        if (n == 0) return defaultColor
        // Averages the real channel values rather than taking the bucket's corner, so the colour
        // is exact within the group.
        return Color.rgb((sums[best][0] / n).toInt(), (sums[best][1] / n).toInt(), (sums[best][2] / n).toInt())
    }
}

/*
 * Stores one pixel's size from setFrameSize and uploads it on every draw.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter
import editor.video.motion.fast.slow.filter.setFloatVec2

/** A filter whose shader works in pixels: its uniform `texel` is the size of one pixel in texture coordinates. */
open class TexelFilter(fragmentShader: String) : GlFilter(fragmentShaderSource = fragmentShader) {

    /**
     * Stays (0, 0) until setFrameSize runs, which collapses every neighbour lookup onto the pixel
     * itself.
     */
    private val texel = floatArrayOf(0f, 0f)

    override fun setFrameSize(width: Int, height: Int) {
        texel[0] = 1f / width
        texel[1] = 1f / height
    }

    override fun onDraw() {
        setFloatVec2(getHandle("texel"), texel)
    }
}

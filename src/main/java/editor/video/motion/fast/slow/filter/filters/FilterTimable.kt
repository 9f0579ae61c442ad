/*
 * A filter base for shaders that take a "time" uniform. It keeps the last time it was given and
 * uploads it again on every draw.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter
import editor.video.motion.fast.slow.filter.composer.Timable
import editor.video.motion.fast.slow.filter.setFloat

open class FilterTimable(fragmentShader: String) : GlFilter("attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", fragmentShader), Timable {

    override fun setup() {
        super.setup()
        // A handle of 0 is treated as "no such uniform", and then every upload is skipped.
        localeTime = getHandle("time")
    }

    private var localeTime: Int = 0
    private var time = 0f

    override fun onDraw() {
        super.onDraw()

        if (localeTime != 0) {
            setTime(time)
        }
    }

    override fun setTime(time: Float) {
        this.time = time
        if (localeTime != 0) {
            // The shader receives the time negated, e.g. 2.5 is sent as -2.5.
            setFloat(localeTime, -time)
        }
    }

    override fun release() {
        // Clearing the handle stops any later setTime or onDraw from uploading.
        localeTime = 0
        super.release()
    }
}

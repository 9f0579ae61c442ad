/*
 * Rotates each colour round the grey axis, so greys stay put; onDraw converts degrees to radians
 * on every draw for hueAdjustment.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter
import editor.video.motion.fast.slow.filter.setFloat

/** Every hue turned by [degrees] round the colour wheel; brightness stays. */
open class HueFilter(val degrees: Float) : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {

    override fun onDraw() {
        // Pure red at 180 degrees rotates to (-0.333, 0.667, 0.667), which the shader clamps to
        // (0, 0.667, 0.667).
        setFloat(getHandle("hueAdjustment"), Math.toRadians(degrees.toDouble()).toFloat())
    }

    companion object {
        /**
         * Each read of these getters builds a new filter.
         */
        val hue110 get() = HueFilter(110f)
        val hue150 get() = HueFilter(150f)
        val hue180 get() = HueFilter(180f)
        val hue210 get() = HueFilter(210f)
        val hue285 get() = HueFilter(285f)

        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
uniform float hueAdjustment;
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    gl_FragColor = vec4(clamp(rotateHue(color.rgb, hueAdjustment), 0.0, 1.0), color.a);
}
"""
    }
}

/*
 * Maps each pixel's luma onto a line between two colours held in values, which is re-read on every
 * draw. Alpha is kept.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter
import editor.video.motion.fast.slow.filter.setFloatVec3

/**
 * False colour: dark parts in the first colour, bright parts in the second, mixed by brightness.
 * [values]: first red, green, blue, then second red, green, blue.
 */
open class FalseColorFilter(val values: FloatArray = DEFAULTS.copyOf()) : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {

    override fun onDraw() {
        // values must hold at least six floats. Its leading entries give the first colour.
        setFloatVec3(getHandle("firstColor"), values)
        // copyOfRange(3, 6) gives indices 3, 4 and 5 to the second colour.
        setFloatVec3(getHandle("secondColor"), values.copyOfRange(3, 6))
    }

    companion object {
        /** Dark blue to red. */
        val DEFAULTS = floatArrayOf(0f, 0f, 0.5f, 1f, 0f, 0f)

        /**
         * The preset goes from dark red at luma 0 to light blue at luma 1.
         */
        fun redAndBlue() = FalseColorFilter(floatArrayOf(0.6f, 0f, 0.1f, 0.2f, 0.5f, 1f))

        /**
         * mix uses luma as its factor, so luma 0.5 gives the average of the two colours.
         */
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
uniform vec3 firstColor;
uniform vec3 secondColor;
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    gl_FragColor = vec4(mix(firstColor, secondColor, luma(color.rgb)), color.a);
}
"""
    }
}

/*
 * Makes a two-eye image from one frame by sampling it at -shift and +shift. The left sample gives
 * red and the right sample gives the tinted colour. values is read on every draw, so changing it
 * affects the next frame.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter
import editor.video.motion.fast.slow.filter.setFloatVec2
import editor.video.motion.fast.slow.filter.setFloatVec3

/**
 * Anaglyph 3D: the left eye's view (red) and the right eye's (the [values] tint, cyan by default) taken from
 * two copies of the frame shifted apart. [values]: shift x, shift y, tint red, green, blue.
 */
open class AnaglyphFilter(val values: FloatArray = DEFAULTS.copyOf()) : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {

    /**
     * Both uniforms are set on every draw from the current array, so values must hold at least
     * five floats or copyOfRange throws.
     */
    override fun onDraw() {
        setFloatVec2(getHandle("shift"), values)
        // copyOfRange(2, 5) excludes index 5, so the tint gets indices 2, 3 and 4.
        setFloatVec3(getHandle("tint"), values.copyOfRange(2, 5))
    }

    companion object {
        /**
         * Each instance copies DEFAULTS, so editing one filter's values never changes another's. A
         * shift of 0.01 moves each copy 1% of the width, putting them 2% apart.
         */
        val DEFAULTS = floatArrayOf(0.01f, 0f, 0f, 1f, 1f)

        /**
         * tint.r mixes the red of the left and right samples. The default 0 takes pure left red,
         * while green and blue come from the right sample scaled by tint.g and tint.b.
         */
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
uniform vec2 shift;
uniform vec3 tint;
void main() {
    vec4 left = texture2D(sTexture, vTextureCoord - shift);
    vec4 right = texture2D(sTexture, vTextureCoord + shift);
    gl_FragColor = vec4(mix(left.r, right.r, tint.r), right.g * tint.g, right.b * tint.b, 1.0);
}
"""
    }
}

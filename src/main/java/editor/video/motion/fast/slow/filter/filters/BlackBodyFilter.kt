/*
 * Maps brightness onto three stacked ramps, red first, then green, then blue.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter

/** Brightness as the glow of a heated body: black, red, yellow, white. */
open class BlackBodyFilter : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {
    companion object {
        /**
         * With luma 0.5, l is 1.5 and the colour is (1, 0.5, 0). White needs luma 1, where the
         * ramps give (3, 2, 1) before clamping.
         */
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    float l = luma(color.rgb) * 3.0;
    gl_FragColor = vec4(clamp(vec3(l, l - 1.0, l - 2.0), 0.0, 1.0), color.a);
}
"""
    }
}

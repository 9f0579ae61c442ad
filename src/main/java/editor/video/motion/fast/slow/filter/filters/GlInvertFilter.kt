/*
 * Subtracts each colour channel from 1, so 0.2 becomes 0.8, and leaves alpha untouched; applying
 * it twice gives back the input.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter

/** Negative: each channel inverted. */
open class GlInvertFilter : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    gl_FragColor = vec4(1.0 - color.rgb, color.a);
}
"""
    }
}

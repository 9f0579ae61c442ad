/*
 * Rounds each channel to the nearest tenth: 0.46 gives floor(5.1) = 5, so 0.5. Results run 0, 0.1
 * up to 1.0, and alpha is kept.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter

/** Posterisation: each channel cut to ten levels. */
open class PosterizationFilter : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    gl_FragColor = vec4(floor(color.rgb * 10.0 + 0.5) / 10.0, color.a);
}
"""
    }
}

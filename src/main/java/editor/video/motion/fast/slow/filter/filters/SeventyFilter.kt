/*
 * Warms, scales by 0.85 and lifts by (0.1, 0.06, 0.02), so black becomes that lift and white about
 * (1.04, 0.91, 0.70). 20 percent grey is mixed in, capped at 1.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter

/** The seventies: warm, faded, low contrast, lifted blacks. */
open class SeventyFilter : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    vec3 warm = color.rgb * vec3(1.1, 1.0, 0.8) * 0.85 + vec3(0.1, 0.06, 0.02);
    gl_FragColor = vec4(min(mix(vec3(luma(warm)), warm, 0.8), 1.0), color.a);
}
"""
    }
}

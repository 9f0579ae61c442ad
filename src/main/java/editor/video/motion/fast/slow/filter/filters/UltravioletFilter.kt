/*
 * Builds colour from luma, with the blue input adding red: luma 0.5 with blue 1 gives (0.75, 0.15,
 * 0.75). The result is clamped to 0..1 and alpha is kept.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter

/** Ultraviolet: the frame in violet and fuchsia by brightness. */
open class UltravioletFilter : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    float l = luma(color.rgb);
    gl_FragColor = vec4(clamp(vec3(l * 1.1 + color.b * 0.2, l * 0.3, l * 1.3 + 0.1), 0.0, 1.0), color.a);
}
"""
    }
}

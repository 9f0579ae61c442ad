/*
 * Adds a colour shift that slides from a shadow vector to a highlight vector as brightness rises.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter

/** Colour balance towards rose: magenta in the shadows, warm pink in the highlights. */
open class ColorBalanceFilter : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {
    companion object {
        /**
         * At luma 0 the shift is (+0.05, −0.02, +0.04), and at luma 1 it is (+0.08, 0, +0.03). The
         * result is clamped to 0 to 1.
         */
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    float l = luma(color.rgb);
    vec3 shift = vec3(0.05, -0.02, 0.04) * (1.0 - l) + vec3(0.08, 0.0, 0.03) * l;
    gl_FragColor = vec4(clamp(color.rgb + shift, 0.0, 1.0), color.a);
}
"""
    }
}

/*
 * Subtracts 0.2 from every channel and divides by 0.8, so 0.6 becomes 0.5 and 1.0 stays 1.0; alpha
 * is replaced with 1.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter

/** Haze: a fixed amount of grey taken out of the frame and the rest stretched back. */
open class GlHazeFilter : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    float d = 0.2;
    gl_FragColor = vec4((color.rgb - d) / (1.0 - d), 1.0);
}
"""
    }
}

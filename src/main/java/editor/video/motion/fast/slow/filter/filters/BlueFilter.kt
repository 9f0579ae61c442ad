/*
 * Only the red and blue channels trade places; green and alpha pass through unchanged.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter

/** Red and blue swapped, so that warm skin turns blue. */
open class BlueFilter : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    gl_FragColor = vec4(color.b, color.g, color.r, color.a);
}
"""
    }
}

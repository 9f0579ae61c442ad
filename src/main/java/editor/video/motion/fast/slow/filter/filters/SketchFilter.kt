/*
 * Draws one minus the Sobel strength as grey, so flat areas are white; alpha is 1.
 */
package editor.video.motion.fast.slow.filter.filters

/** Pencil sketch: dark lines where the edges are, white paper elsewhere. */
open class SketchFilter : TexelFilter(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TEXEL_HEADER + """
void main() {
    gl_FragColor = vec4(vec3(1.0 - sobel(vTextureCoord)), 1.0);
}
"""
    }
}

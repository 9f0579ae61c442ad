/*
 * Outputs Sobel edge strength as grey with opaque alpha; flat areas give zero, which is black.
 */
package editor.video.motion.fast.slow.filter.filters

/** Sobel edge detection: bright edges on black. */
open class SoberEdgeFilter : TexelFilter(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TEXEL_HEADER + """
void main() {
    gl_FragColor = vec4(vec3(sobel(vTextureCoord)), 1.0);
}
"""
    }
}

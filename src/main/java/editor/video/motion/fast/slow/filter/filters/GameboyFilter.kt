/*
 * Samples each cell of a 160 by 144 grid at its centre and maps its luma to one of four greens.
 * The ifs run in order, so the last threshold passed wins: luma 0.6 gives (0.55, 0.67, 0.06).
 * Alpha is always 1.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter

/** The Game Boy screen: 160 by 144 pixels in four shades of green. */
open class GameboyFilter : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
void main() {
    vec2 cell = vec2(1.0 / 160.0, 1.0 / 144.0);
    float l = luma(texture2D(sTexture, (floor(vTextureCoord / cell) + 0.5) * cell).rgb);
    vec3 c = vec3(0.06, 0.22, 0.06);
    if (l > 0.25) c = vec3(0.19, 0.38, 0.19);
    if (l > 0.5) c = vec3(0.55, 0.67, 0.06);
    if (l > 0.75) c = vec3(0.61, 0.74, 0.06);
    gl_FragColor = vec4(c, 1.0);
}
"""
    }
}

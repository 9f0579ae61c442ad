/*
 * Cuts the frame into 6-pixel cells. Each cell is painted as an X in its centre colour on a fixed
 * pale background.
 */
package editor.video.motion.fast.slow.filter.filters

/** Cross-stitch: each 6-pixel cell an X of thread in the cell's colour on pale canvas. */
open class CrossStitchingFilter : TexelFilter(FRAGMENT_SHADER) {
    companion object {
        /**
         * A pixel is on the stitch when it lies within one pixel of either diagonal, |x − y| ≤ 1
         * or |x + y − 6| ≤ 1. min caps the double count where the diagonals cross.
         */
        const val FRAGMENT_SHADER = TEXEL_HEADER + """
void main() {
    float size = 6.0;
    vec2 px = vTextureCoord / texel;
    vec2 inCell = mod(px, size);
    vec4 color = texture2D(sTexture, (floor(px / size) * size + size * 0.5) * texel);
    float stitch = step(abs(inCell.x - inCell.y), 1.0) + step(abs(inCell.x + inCell.y - size), 1.0);
    gl_FragColor = mix(vec4(0.92, 0.9, 0.85, 1.0), vec4(color.rgb, 1.0), min(stitch, 1.0));
}
"""
    }
}

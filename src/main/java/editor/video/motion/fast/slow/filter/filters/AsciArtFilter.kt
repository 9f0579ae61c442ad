/*
 * Turns the frame into coloured characters. The frame is cut into 8-pixel cells, and each cell's
 * brightness picks a bitmap number.
 */
package editor.video.motion.fast.slow.filter.filters

/** Each 8-pixel cell drawn as a character, denser for brighter cells, in the cell's colour. */
open class AsciArtFilter : TexelFilter(FRAGMENT_SHADER) {
    companion object {
        /**
         * The cell colour is read at the cell centre. p runs from -1 to 1 inside the cell and is
         * mapped to a 5 by 5 grid with y flipped. Grid point (x, y) tests bit x + 5y of n, so the
         * cell centre, (2, 2), tests bit 12. The thresholds rise in order, so the last one
         * exceeded wins. Lit bits keep the cell colour and the rest turn black.
         */
        const val FRAGMENT_SHADER = TEXEL_HEADER + """
float character(float n, vec2 p) {
    p = floor(p * vec2(4.0, -4.0) + 2.5);
    if (clamp(p.x, 0.0, 4.0) == p.x && clamp(p.y, 0.0, 4.0) == p.y) {
        if (mod(floor(n / exp2(p.x + 5.0 * p.y)), 2.0) == 1.0) return 1.0;
    }
    return 0.0;
}
void main() {
    vec2 cell = texel * 8.0;
    vec3 color = texture2D(sTexture, (floor(vTextureCoord / cell) + 0.5) * cell).rgb;
    float gray = luma(color);
    float n = 4096.0;
    if (gray > 0.2) n = 65600.0;
    if (gray > 0.3) n = 332772.0;
    if (gray > 0.4) n = 15255086.0;
    if (gray > 0.5) n = 23385164.0;
    if (gray > 0.6) n = 15252014.0;
    if (gray > 0.7) n = 13199452.0;
    if (gray > 0.8) n = 11512810.0;
    vec2 p = fract(vTextureCoord / cell) * 2.0 - 1.0;
    gl_FragColor = vec4(color * character(n, p), 1.0);
}
"""
    }
}

/*
 * Grout fills where either fraction is below 0.08, about 2.2 pixels of each 28. The bevel
 * multiplies the tile colour by 0.85 to 1.15 across its diagonal.
 */
package editor.video.motion.fast.slow.filter.filters

/** Tiles: 28-pixel squares of one colour, bevelled, with grout between them. */
open class TilesFilter : TexelFilter(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TEXEL_HEADER + """
void main() {
    vec2 cell = texel * 28.0;
    vec2 g = vTextureCoord / cell;
    vec4 color = texture2D(sTexture, (floor(g) + 0.5) * cell);
    vec2 f = fract(g);
    float tile = step(0.08, f.x) * step(0.08, f.y);
    gl_FragColor = vec4(color.rgb * (1.0 + 0.15 * (f.y - f.x)) * tile + vec3(0.15) * (1.0 - tile), 1.0);
}
"""
    }
}

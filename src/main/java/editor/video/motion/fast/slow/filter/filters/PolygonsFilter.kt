/*
 * Splits each 24-pixel square along its diagonal; f.x > f.y picks the lower-right triangle. Each
 * triangle samples its centroid, (2/3, 1/3) or (1/3, 2/3).
 */
package editor.video.motion.fast.slow.filter.filters

/** Low poly: 24-pixel squares cut into two triangles, each of one colour. */
open class PolygonsFilter : TexelFilter(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TEXEL_HEADER + """
void main() {
    vec2 cell = texel * 24.0;
    vec2 g = vTextureCoord / cell;
    vec2 f = fract(g);
    vec2 centre = f.x > f.y ? vec2(2.0 / 3.0, 1.0 / 3.0) : vec2(1.0 / 3.0, 2.0 / 3.0);
    gl_FragColor = texture2D(sTexture, (floor(g) + centre) * cell);
}
"""
    }
}

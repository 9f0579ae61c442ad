/*
 * Each 8-pixel cell takes its brightness from one luma sample. A 3 by 3 hash inside the cell
 * lights some parts fully and the rest at 0.4.
 */
package editor.video.motion.fast.slow.filter.filters

/** The Matrix: green glyph cells lit by the brightness of the frame. */
open class MatrixFilter : TexelFilter(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TEXEL_HEADER + """
void main() {
    vec2 cell = texel * 8.0;
    vec2 id = floor(vTextureCoord / cell);
    float l = luma(texture2D(sTexture, (id + 0.5) * cell).rgb);
    float glyph = step(0.5, rand(id + floor(fract(vTextureCoord / cell) * 3.0) * 0.37));
    gl_FragColor = vec4(vec3(0.1, 1.0, 0.3) * l * (0.4 + 0.6 * glyph), 1.0);
}
"""
    }
}

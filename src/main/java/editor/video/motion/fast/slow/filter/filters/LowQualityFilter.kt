/*
 * Reads one colour per 6-pixel cell, rounds channels to sixths, then shifts each 24-pixel block by
 * up to ±0.03 to fake compression blotches; alpha is 1.
 */
package editor.video.motion.fast.slow.filter.filters

/** A badly compressed video: big pixels, few colours and blotchy blocks. */
open class LowQualityFilter : TexelFilter(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TEXEL_HEADER + """
void main() {
    vec2 cell = texel * 6.0;
    vec3 c = texture2D(sTexture, (floor(vTextureCoord / cell) + 0.5) * cell).rgb;
    c = floor(c * 6.0 + 0.5) / 6.0;
    c += (rand(floor(vTextureCoord / (cell * 4.0))) - 0.5) * 0.06;
    gl_FragColor = vec4(c, 1.0);
}
"""
    }
}

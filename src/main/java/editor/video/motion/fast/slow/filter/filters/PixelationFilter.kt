/*
 * Each 12-pixel block takes the colour sampled at its centre, alpha included.
 */
package editor.video.motion.fast.slow.filter.filters

/** Pixelation: 12-pixel blocks of one colour. */
open class PixelationFilter : TexelFilter(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TEXEL_HEADER + """
void main() {
    vec2 cell = texel * 12.0;
    gl_FragColor = texture2D(sTexture, (floor(vTextureCoord / cell) + 0.5) * cell);
}
"""
    }
}

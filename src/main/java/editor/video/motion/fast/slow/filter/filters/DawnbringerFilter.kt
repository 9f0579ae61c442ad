/*
 * Reduces the frame to 4-pixel blocks using the texel size. Each block takes its centre colour and
 * is replaced by the nearest of sixteen palette colours.
 */
package editor.video.motion.fast.slow.filter.filters

/** Pixel art: 4-pixel blocks in the nearest colour of the DawnBringer 16 palette. */
open class DawnbringerFilter : TexelFilter(FRAGMENT_SHADER) {
    companion object {
        /**
         * bestDistance must be reset before the pick calls, and best read after the last one.
         * Palette entries are on the 0 to 255 scale, while c is on 0 to 1.
         */
        const val FRAGMENT_SHADER = TEXEL_HEADER + PALETTE_PICK + """
void main() {
    vec2 cell = texel * 4.0;
    vec3 c = texture2D(sTexture, (floor(vTextureCoord / cell) + 0.5) * cell).rgb;
    bestDistance = 10.0;
    pick(c, vec3(20.0, 12.0, 28.0)); pick(c, vec3(68.0, 36.0, 52.0)); pick(c, vec3(48.0, 52.0, 109.0));
    pick(c, vec3(78.0, 74.0, 78.0)); pick(c, vec3(133.0, 76.0, 48.0)); pick(c, vec3(52.0, 101.0, 36.0));
    pick(c, vec3(208.0, 70.0, 72.0)); pick(c, vec3(117.0, 113.0, 97.0)); pick(c, vec3(89.0, 125.0, 206.0));
    pick(c, vec3(210.0, 125.0, 44.0)); pick(c, vec3(133.0, 149.0, 161.0)); pick(c, vec3(109.0, 170.0, 44.0));
    pick(c, vec3(210.0, 170.0, 153.0)); pick(c, vec3(109.0, 194.0, 202.0)); pick(c, vec3(218.0, 212.0, 94.0));
    pick(c, vec3(222.0, 238.0, 214.0));
    gl_FragColor = vec4(best, 1.0);
}
"""
    }
}

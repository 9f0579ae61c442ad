/*
 * The pixel times four minus its four neighbours is zero on flat areas, and its luma is doubled
 * and added to 0.5. A pixel of 0.55 among neighbours of 0.5 gives 0.5 + 0.2 × 2 = 0.9.
 */
package editor.video.motion.fast.slow.filter.filters

/** Grey relief of the Laplacian edges: mid grey where the frame is flat. */
open class LaplaceFilter : TexelFilter(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TEXEL_HEADER + """
void main() {
    vec3 c = texture2D(sTexture, vTextureCoord).rgb;
    vec3 around = texture2D(sTexture, vTextureCoord + vec2(texel.x, 0.0)).rgb
            + texture2D(sTexture, vTextureCoord - vec2(texel.x, 0.0)).rgb
            + texture2D(sTexture, vTextureCoord + vec2(0.0, texel.y)).rgb
            + texture2D(sTexture, vTextureCoord - vec2(0.0, texel.y)).rgb;
    gl_FragColor = vec4(vec3(clamp(0.5 + luma(c * 4.0 - around) * 2.0, 0.0, 1.0)), 1.0);
}
"""
    }
}

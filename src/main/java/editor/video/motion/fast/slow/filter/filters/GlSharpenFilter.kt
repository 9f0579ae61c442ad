/*
 * Output is 4.2 times the pixel minus 0.8 times the sum of its four neighbours. The weights add up
 * to 1, so flat areas keep their value: 0.5 everywhere gives 2.1 minus 1.6, still 0.5. The result
 * is clamped to 0..1.
 */
package editor.video.motion.fast.slow.filter.filters

/** Sharpen: each pixel pushed away from the mean of its four neighbours. */
open class GlSharpenFilter : TexelFilter(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TEXEL_HEADER + """
void main() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    vec3 around = texture2D(sTexture, vTextureCoord + vec2(texel.x, 0.0)).rgb
            + texture2D(sTexture, vTextureCoord - vec2(texel.x, 0.0)).rgb
            + texture2D(sTexture, vTextureCoord + vec2(0.0, texel.y)).rgb
            + texture2D(sTexture, vTextureCoord - vec2(0.0, texel.y)).rgb;
    gl_FragColor = vec4(clamp(c.rgb * 4.2 - around * 0.8, 0.0, 1.0), c.a);
}
"""
    }
}

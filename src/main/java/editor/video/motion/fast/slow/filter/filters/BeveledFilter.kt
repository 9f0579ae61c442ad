/*
 * Gives the frame a relief look. Each pixel's colour is shifted by the brightness difference
 * between two samples two texels away on either diagonal.
 */
package editor.video.motion.fast.slow.filter.filters

/** Relief: each pixel lit from the top left by the difference of its diagonal neighbours. */
open class BeveledFilter : TexelFilter(FRAGMENT_SHADER) {
    companion object {
        /**
         * The difference is doubled and added equally to all three channels, then clamped to 0 to
         * 1. Alpha comes unchanged from the centre sample.
         */
        const val FRAGMENT_SHADER = TEXEL_HEADER + """
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    vec3 a = texture2D(sTexture, vTextureCoord - texel * 2.0).rgb;
    vec3 b = texture2D(sTexture, vTextureCoord + texel * 2.0).rgb;
    gl_FragColor = vec4(clamp(color.rgb + luma(a - b) * 2.0, 0.0, 1.0), color.a);
}
"""
    }
}

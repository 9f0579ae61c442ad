/*
 * Averages 25 samples at offsets of -4 to +4 pixels in steps of two, so the blur spans nine pixels
 * each way while reading only five per axis; alpha is averaged too.
 */
package editor.video.motion.fast.slow.filter.filters

/** Box blur: the mean of 5 by 5 samples two pixels apart. */
open class GlBoxBlurFilter : TexelFilter(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TEXEL_HEADER + """
void main() {
    vec4 sum = vec4(0.0);
    for (int y = -2; y <= 2; y++) {
        for (int x = -2; x <= 2; x++) {
            sum += texture2D(sTexture, vTextureCoord + vec2(float(x), float(y)) * texel * 2.0);
        }
    }
    gl_FragColor = sum / 25.0;
}
"""
    }
}

/*
 * weight() returns 6, 4 or 1 for offsets 0, ±1 and ±2. Each axis sums to 16, so dividing by 256
 * keeps brightness; samples sit 1.5 pixels apart, reaching three pixels each way.
 */
package editor.video.motion.fast.slow.filter.filters

/** Gaussian blur over 5 by 5 samples, weights 1 4 6 4 1 each way. */
open class GlGaussianBlurFilter : TexelFilter(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TEXEL_HEADER + """
float weight(float x) { return x == 0.0 ? 6.0 : (abs(x) == 1.0 ? 4.0 : 1.0); }
void main() {
    vec4 sum = vec4(0.0);
    for (int y = -2; y <= 2; y++) {
        for (int x = -2; x <= 2; x++) {
            vec2 o = vec2(float(x), float(y));
            sum += texture2D(sTexture, vTextureCoord + o * texel * 1.5) * weight(o.x) * weight(o.y);
        }
    }
    gl_FragColor = sum / 256.0;
}
"""
    }
}

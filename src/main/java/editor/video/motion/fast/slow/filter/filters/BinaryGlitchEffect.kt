/*
 * Splits the frame into 24 horizontal bands. Each band gets a new random value twelve times per
 * unit of time, which decides whether it jumps sideways.
 */
package editor.video.motion.fast.slow.filter.filters

/** Random bands of the frame jump sideways a dozen times a second; some turn to one bit per channel. */
open class BinaryGlitchEffect : FilterTimable(FRAGMENT_SHADER) {
    companion object {
        /**
         * Bands over 0.85 shift by up to ±0.2 of the width, and fract wraps the shift around the
         * edge. Bands over 0.95 are always shifted too, and also snap each channel to 0 or 1.
         */
        const val FRAGMENT_SHADER = TIME_HEADER + """
void main() {
    float t = floor(-time * 12.0);
    vec2 uv = vTextureCoord;
    float band = floor(uv.y * 24.0);
    float r = rand(vec2(band, t));
    if (r > 0.85) uv.x = fract(uv.x + (rand(vec2(t, band)) - 0.5) * 0.4);
    vec4 color = texture2D(sTexture, uv);
    if (r > 0.95) color.rgb = step(0.5, color.rgb);
    gl_FragColor = color;
}
"""
    }
}

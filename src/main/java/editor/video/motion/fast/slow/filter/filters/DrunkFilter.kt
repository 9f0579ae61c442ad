/*
 * Blends the frame sampled at two nearby offsets 50/50, with both offsets moving over time.
 */
package editor.video.motion.fast.slow.filter.filters

/** Drunk vision: the frame sways and sees double. */
open class DrunkFilter : FilterTimable(FRAGMENT_SHADER) {
    companion object {
        /**
         * sway varies per pixel by up to ±0.01. ghost moves the second sample by up to ±0.02 over
         * the whole frame.
         */
        const val FRAGMENT_SHADER = TIME_HEADER + """
void main() {
    float t = -time;
    vec2 sway = vec2(sin(t * 1.3 + vTextureCoord.y * 6.0), cos(t * 1.1 + vTextureCoord.x * 5.0)) * 0.01;
    vec2 ghost = vec2(sin(t * 0.7), cos(t * 0.9)) * 0.02;
    gl_FragColor = mix(texture2D(sTexture, vTextureCoord + sway), texture2D(sTexture, vTextureCoord + sway + ghost), 0.5);
}
"""
    }
}

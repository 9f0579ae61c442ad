/*
 * Multiplies grey brightness by 0.7 or 1.5, alternating four times per unit of time.
 */
package editor.video.motion.fast.slow.filter.filters

/** Black and white that flashes brighter four times a second. */
open class BwStrobeFilter : FilterTimable(FRAGMENT_SHADER) {
    companion object {
        /**
         * step turns on in the upper half of each cycle, giving 0.7 + 0.8 = 1.5. min keeps the
         * result at or below 1.
         */
        const val FRAGMENT_SHADER = TIME_HEADER + """
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    float flash = step(0.5, fract(-time * 4.0));
    gl_FragColor = vec4(vec3(min(1.0, luma(color.rgb) * (0.7 + 0.8 * flash))), color.a);
}
"""
    }
}

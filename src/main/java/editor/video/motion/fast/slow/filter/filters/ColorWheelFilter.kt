/*
 * Passes rotateHue an angle of −time × 1.5, so the hue turn grows steadily over the video.
 */
package editor.video.motion.fast.slow.filter.filters

/** The hues turn round the colour wheel as the video plays. */
open class ColorWheelFilter : FilterTimable(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TIME_HEADER + """
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    gl_FragColor = vec4(rotateHue(color.rgb, -time * 1.5), color.a);
}
"""
    }
}

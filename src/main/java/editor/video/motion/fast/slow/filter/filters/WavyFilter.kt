/*
 * Shifts each row sideways by up to 0.01; 25 radians per unit height gives about four waves over
 * the frame.
 */
package editor.video.motion.fast.slow.filter.filters

/** Waves that run up the frame and bend it sideways. */
open class WavyFilter : FilterTimable(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TIME_HEADER + """
void main() {
    vec2 uv = vTextureCoord;
    uv.x += sin(uv.y * 25.0 - time * 4.0) * 0.01;
    gl_FragColor = texture2D(sTexture, uv);
}
"""
    }
}

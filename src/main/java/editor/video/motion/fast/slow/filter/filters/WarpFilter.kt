/*
 * Shifts lookups by sine waves of up to 0.03 on each axis, the horizontal shift driven by y and
 * the vertical by x, at different speeds.
 */
package editor.video.motion.fast.slow.filter.filters

/** The frame warps in slow waves both ways. */
open class WarpFilter : FilterTimable(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TIME_HEADER + """
void main() {
    float t = -time;
    vec2 uv = vTextureCoord;
    uv += vec2(sin(uv.y * 8.0 + t * 2.0), sin(uv.x * 8.0 + t * 1.6)) * 0.03;
    gl_FragColor = texture2D(sTexture, uv);
}
"""
    }
}

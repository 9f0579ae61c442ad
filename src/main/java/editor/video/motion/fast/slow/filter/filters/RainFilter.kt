/*
 * The frame splits into 80 columns, and columns whose hash reaches 0.7 carry drops, each offset by
 * its own hash. A streak brightens over the last tenth of each drop cycle: drop 0.95 adds 0.3.
 */
package editor.video.motion.fast.slow.filter.filters

/** Rain: bright streaks falling over a slightly darkened frame. */
open class RainFilter : FilterTimable(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TIME_HEADER + """
void main() {
    vec2 uv = vTextureCoord;
    vec3 color = texture2D(sTexture, uv).rgb * 0.85;
    vec2 q = vec2(uv.x * 80.0, uv.y * 3.0 - time * 4.0);
    float column = floor(q.x);
    float drop = fract(q.y + rand(vec2(column, 0.0)) * 10.0);
    float streak = step(0.7, rand(vec2(column, 1.0))) * step(0.9, drop) * (drop - 0.9) * 10.0;
    gl_FragColor = vec4(min(color + 0.6 * streak, 1.0), 1.0);
}
"""
    }
}

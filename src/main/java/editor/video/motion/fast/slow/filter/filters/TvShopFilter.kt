/*
 * Each of 200 rows jitters by up to ±0.002, rerolled 30 times per unit of time. Snow is mixed in
 * at 15 percent, scan lines dim to 0.85, and a dark bar rolls by every five time units.
 */
package editor.video.motion.fast.slow.filter.filters

/** A poor TV signal: jittering lines, snow, scan lines and a rolling dark bar. */
open class TvShopFilter : FilterTimable(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TIME_HEADER + """
void main() {
    float t = -time;
    vec2 uv = vTextureCoord;
    uv.x += (rand(vec2(floor(uv.y * 200.0), floor(t * 30.0))) - 0.5) * 0.004;
    vec3 color = texture2D(sTexture, uv).rgb;
    float snow = rand(uv * 500.0 + fract(t * 7.0));
    float bar = smoothstep(0.0, 0.1, abs(fract(uv.y - t * 0.2) - 0.5));
    float scan = 0.85 + 0.15 * sin(uv.y * 600.0);
    gl_FragColor = vec4(mix(color, vec3(snow), 0.15) * scan * (0.8 + 0.2 * bar), 1.0);
}
"""
    }
}

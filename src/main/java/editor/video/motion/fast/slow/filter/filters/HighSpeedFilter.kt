/*
 * Twelve samples step towards the centre, up to 11/12 of a tenth of the offset, giving a zoom
 * blur. Streaks come from angle-and-time noise above 0.8, faded in from radius 0.15 to 0.5, and
 * add up to 0.6.
 */
package editor.video.motion.fast.slow.filter.filters

/** Speed: a zoom blur out of the centre with white streaks rushing past. */
open class HighSpeedFilter : FilterTimable(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TIME_HEADER + """
void main() {
    float t = -time;
    vec2 dir = vTextureCoord - 0.5;
    vec4 sum = vec4(0.0);
    for (int i = 0; i < 12; i++) sum += texture2D(sTexture, vTextureCoord - dir * 0.1 * float(i) / 12.0);
    float streak = step(0.8, noise(vec2(atan(dir.y, dir.x) * 20.0, t * 8.0))) * smoothstep(0.15, 0.5, length(dir));
    gl_FragColor = vec4(min(sum.rgb / 12.0 + streak * 0.6, 1.0), 1.0);
}
"""
    }
}

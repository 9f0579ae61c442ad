/*
 * The twist is 3 radians times the sine at the centre, falls to zero at radius 0.5, and swings
 * back and forth every 2π / 0.8 ≈ 7.85 time units.
 */
package editor.video.motion.fast.slow.filter.filters

/** A twirl that winds the middle of the frame one way and back. */
open class SpiralsFilter : FilterTimable(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TIME_HEADER + """
void main() {
    vec2 p = vTextureCoord - 0.5;
    float r = length(p);
    float a = atan(p.y, p.x) + (0.5 - min(r, 0.5)) * 6.0 * sin(-time * 0.8);
    gl_FragColor = texture2D(sTexture, 0.5 + r * vec2(cos(a), sin(a)));
}
"""
    }
}

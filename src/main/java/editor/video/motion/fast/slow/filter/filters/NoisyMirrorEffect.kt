/*
 * Folds the right half onto the left, then bends rows sideways by noise of up to ±0.015 and shifts
 * lookups vertically by a ±0.005 wave.
 */
package editor.video.motion.fast.slow.filter.filters

/** The left half mirrored to the right, shaking with noisy waves. */
open class NoisyMirrorEffect : FilterTimable(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TIME_HEADER + """
void main() {
    float t = -time;
    vec2 uv = vTextureCoord;
    uv.x = 0.5 - abs(uv.x - 0.5);
    uv.x += (noise(vec2(uv.y * 20.0, t * 4.0)) - 0.5) * 0.03;
    uv.y += sin(uv.x * 25.0 + t * 3.0) * 0.005;
    gl_FragColor = texture2D(sTexture, uv);
}
"""
    }
}

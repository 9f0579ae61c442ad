/*
 * t only changes when time crosses a fifteenth, which holds every random choice steady in between.
 * The frame is cut into 40 bands; bands whose hash reaches 0.9 shift sideways by up to 0.1, and
 * red and blue split by up to 0.015 in opposite directions.
 */
package editor.video.motion.fast.slow.filter.filters

/** Digital glitch: lines jump sideways at random and the colour channels split, changing 15 times a second. */
open class GlitchEffect : FilterTimable(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TIME_HEADER + """
void main() {
    float t = floor(-time * 15.0);
    vec2 uv = vTextureCoord;
    float line = floor(uv.y * 40.0);
    uv.x += step(0.9, rand(vec2(line, t))) * (rand(vec2(t, line)) - 0.5) * 0.2;
    float split = (rand(vec2(t, 1.0)) - 0.5) * 0.03;
    gl_FragColor = vec4(texture2D(sTexture, uv + vec2(split, 0.0)).r, texture2D(sTexture, uv).g,
            texture2D(sTexture, uv - vec2(split, 0.0)).b, 1.0);
}
"""
    }
}

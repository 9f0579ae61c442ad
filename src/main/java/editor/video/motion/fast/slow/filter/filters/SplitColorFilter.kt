/*
 * Red reads at +o and blue at -o, where o circles by up to 0.015 at different speeds on each axis;
 * green stays put and alpha is 1.
 */
package editor.video.motion.fast.slow.filter.filters

/** Red and blue drift apart from green and circle round it. */
open class SplitColorFilter : FilterTimable(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TIME_HEADER + """
void main() {
    float t = -time;
    vec2 o = vec2(sin(t * 2.0), cos(t * 1.7)) * 0.015;
    gl_FragColor = vec4(texture2D(sTexture, vTextureCoord + o).r, texture2D(sTexture, vTextureCoord).g,
            texture2D(sTexture, vTextureCoord - o).b, 1.0);
}
"""
    }
}

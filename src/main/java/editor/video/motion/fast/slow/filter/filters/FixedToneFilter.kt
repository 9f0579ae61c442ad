/*
 * Toon shading in one pass: each channel rounds to the nearest tenth, then fragments whose Sobel
 * strength reaches 0.2 turn black, while alpha is kept.
 */
package editor.video.motion.fast.slow.filter.filters

/** Toon: black outlines where edges are strong, colours cut to ten levels. */
open class FixedToneFilter : TexelFilter(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TEXEL_HEADER + """
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    vec3 levels = floor(color.rgb * 10.0 + 0.5) / 10.0;
    gl_FragColor = vec4(levels * (1.0 - step(0.2, sobel(vTextureCoord))), color.a);
}
"""
    }
}

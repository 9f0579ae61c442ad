/*
 * p is scaled by width over height, taken from texel, so the lens is round in pixels. The lookup
 * shrinks towards the centre by 0.7, about 1.43 times magnification.
 */
package editor.video.motion.fast.slow.filter.filters

/** A spyglass: a round, magnified view in the middle, black around it. */
open class SpyGlassFilter : TexelFilter(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TEXEL_HEADER + """
void main() {
    vec2 p = (vTextureCoord - 0.5) * vec2(texel.y / texel.x, 1.0);
    vec4 color = texture2D(sTexture, 0.5 + (vTextureCoord - 0.5) * 0.7);
    gl_FragColor = vec4(color.rgb * smoothstep(0.4, 0.38, length(p)), 1.0);
}
"""
    }
}

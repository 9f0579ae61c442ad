/*
 * Displaces lookups by up to 0.01 and pushes saturation 1.6 times away from grey. It then turns
 * the hue by 2t plus 12 times the radius, so colour bands ring outwards over time.
 */
package editor.video.motion.fast.slow.filter.filters

/** Acid trip: the frame ripples and its colours run in rings from the centre. */
open class LsdFilter : FilterTimable(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TIME_HEADER + """
void main() {
    float t = -time;
    vec2 uv = vTextureCoord + vec2(sin(vTextureCoord.y * 10.0 + t), cos(vTextureCoord.x * 10.0 + t)) * 0.01;
    vec4 c = texture2D(sTexture, uv);
    vec3 vivid = clamp(mix(vec3(luma(c.rgb)), c.rgb, 1.6), 0.0, 1.0);
    gl_FragColor = vec4(rotateHue(vivid, t * 2.0 + length(vTextureCoord - 0.5) * 12.0), c.a);
}
"""
    }
}

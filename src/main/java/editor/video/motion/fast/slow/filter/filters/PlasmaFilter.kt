/*
 * Four sines sum to a value in -4..4, which a cosine palette, phase-shifted per channel, turns
 * into colour. The colour is scaled by 1.5 times luma, capped at 1 and mixed half and half with
 * the frame.
 */
package editor.video.motion.fast.slow.filter.filters

/** Oil sheen: moving plasma colours laid over the frame. */
open class PlasmaFilter : FilterTimable(FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = TIME_HEADER + """
void main() {
    float t = -time;
    vec4 color = texture2D(sTexture, vTextureCoord);
    vec2 p = vTextureCoord * 6.0;
    float v = sin(p.x + t) + sin((p.y + t) * 0.7) + sin((p.x + p.y + t) * 0.6) + sin(length(p - 3.0) + t * 1.3);
    vec3 plasma = 0.5 + 0.5 * cos(v * 1.5 + vec3(0.0, 2.0, 4.0));
    gl_FragColor = vec4(mix(color.rgb, min(plasma * luma(color.rgb) * 1.5, 1.0), 0.5), color.a);
}
"""
    }
}

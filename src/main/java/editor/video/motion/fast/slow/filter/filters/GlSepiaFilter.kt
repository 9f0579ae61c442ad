/*
 * Each output channel is a weighted sum of the input channels, capped at 1. White gives 1.351,
 * 1.203 and 0.937, so it lands on (1, 1, 0.937).
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter

/** Sepia toning. */
open class GlSepiaFilter : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
void main() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    gl_FragColor = vec4(min(vec3(dot(c.rgb, vec3(0.393, 0.769, 0.189)), dot(c.rgb, vec3(0.349, 0.686, 0.168)),
            dot(c.rgb, vec3(0.272, 0.534, 0.131))), 1.0), c.a);
}
"""
    }
}

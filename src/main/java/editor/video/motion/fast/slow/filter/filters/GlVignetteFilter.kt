/*
 * Darkening starts 0.3 from the centre in texture coordinates and would be full at 0.75. Corners,
 * at about 0.707, reach about 97 percent, and on wide frames the shape stretches with the frame.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter

/** Vignette: the frame darkens towards its corners. */
open class GlVignetteFilter : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    float v = smoothstep(0.3, 0.75, distance(vTextureCoord, vec2(0.5)));
    gl_FragColor = vec4(mix(color.rgb, vec3(0.0), v), color.a);
}
"""
    }
}

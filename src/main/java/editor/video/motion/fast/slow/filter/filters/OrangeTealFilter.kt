/*
 * Adds 0.35 of the grade's distance from mid grey. A shadow below luma 0.2 shifts by (-0.175,
 * -0.05, -0.035) and a highlight above 0.8 by (0.175, 0.035, -0.088).
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter

/** Orange and teal grading: teal shadows, orange highlights. */
open class OrangeTealFilter : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    vec3 grade = mix(vec3(0.0, 0.35, 0.4), vec3(1.0, 0.6, 0.25), smoothstep(0.2, 0.8, luma(color.rgb)));
    gl_FragColor = vec4(clamp(color.rgb + (grade - 0.5) * 0.35, 0.0, 1.0), color.a);
}
"""
    }
}

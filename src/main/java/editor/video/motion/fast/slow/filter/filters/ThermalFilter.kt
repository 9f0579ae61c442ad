/*
 * Scales luma to x in 0..4, and each whole step of x selects one pair of colours to blend by its
 * fraction. Luma 0.6 gives x 2.4 and (0.4, 1, 0), and luma 1 gives pure red; alpha is kept.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter

/** Thermal camera: brightness as heat, blue through cyan, green and yellow to red. */
open class ThermalFilter : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    float x = luma(color.rgb) * 4.0;
    vec3 heat = x < 1.0 ? mix(vec3(0.0, 0.0, 1.0), vec3(0.0, 1.0, 1.0), x)
            : x < 2.0 ? mix(vec3(0.0, 1.0, 1.0), vec3(0.0, 1.0, 0.0), x - 1.0)
            : x < 3.0 ? mix(vec3(0.0, 1.0, 0.0), vec3(1.0, 1.0, 0.0), x - 2.0)
            : mix(vec3(1.0, 1.0, 0.0), vec3(1.0, 0.0, 0.0), x - 3.0);
    gl_FragColor = vec4(heat, color.a);
}
"""
    }
}

/*
 * Where luma reaches 0.5, step gives 1 and the pixel inverts; below it step gives 0 and abs leaves
 * the pixel as it was.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter

/** Solarisation: the bright half of the frame turned negative. */
open class SolarizationFilter : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    gl_FragColor = vec4(abs(step(0.5, luma(color.rgb)) - color.rgb), color.a);
}
"""
    }
}

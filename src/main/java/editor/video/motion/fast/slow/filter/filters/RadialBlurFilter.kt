/*
 * Averages ten samples taken from the pixel towards the centre, the last at 0.135 of the offset,
 * so the blur grows with distance and vanishes at the centre; alpha is averaged too.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter

/** Radial blur: the frame smeared along the rays out of its centre. */
open class RadialBlurFilter : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
void main() {
    vec2 dir = vTextureCoord - 0.5;
    vec4 sum = vec4(0.0);
    for (int i = 0; i < 10; i++) sum += texture2D(sTexture, vTextureCoord - dir * 0.15 * float(i) / 10.0);
    gl_FragColor = sum / 10.0;
}
"""
    }
}

/*
 * Scales each point by a power of two until its square distance from the centre falls between 0.25
 * and 0.5.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter

/** The Droste effect: the frame repeats inside itself, halved at every step towards the centre. */
open class DrosteFilter : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {
    companion object {
        /**
         * r is clamped at 0.0001 so that log2 is never given infinity. At r = 0.2, 0.5/r is 2.5,
         * the floor of its log2 is 1, and the point doubles to 0.4. At r = 0.3 the scale is 1.
         */
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
void main() {
    vec2 p = vTextureCoord - 0.5;
    float r = max(max(abs(p.x), abs(p.y)), 0.0001);
    p *= exp2(floor(log2(0.5 / r)));
    gl_FragColor = texture2D(sTexture, p + 0.5);
}
"""
    }
}

/*
 * Warps the inside of the unit circle by a power of its radius and leaves the area outside
 * untouched.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter

/** A fisheye lens: the centre bulges out, the edges of the circle are squeezed. */
open class FisheyeFilter : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {
    companion object {
        /**
         * Sampling at radius r^1.6 magnifies the centre. At r = 0.5 it reads from about 0.33,
         * while r = 1 maps to itself, so the edge lines up.
         */
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
void main() {
    vec2 p = vTextureCoord * 2.0 - 1.0;
    float r = length(p);
    if (r < 1.0) p *= pow(r, 0.6);
    gl_FragColor = texture2D(sTexture, p * 0.5 + 0.5);
}
"""
    }
}

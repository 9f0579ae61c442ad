/*
 * Replaces each channel with the pixel's luma and keeps alpha, so pure red becomes grey 0.299 and
 * white stays white.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter

/** Greyscale: each pixel luminance. */
open class GlGrayScaleFilter : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    gl_FragColor = vec4(vec3(luma(color.rgb)), color.a);
}
"""
    }
}

/*
 * Offsets each lookup by up to 0.01 of the frame on each axis; the offset depends only on the
 * coordinate, so the frosting pattern stays fixed from frame to frame.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter

/** Frosted glass: each pixel taken from a random spot close by. */
open class FrostedGlassFilter : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {
    companion object {
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
void main() {
    vec2 uv = vTextureCoord;
    vec2 jitter = vec2(rand(uv), rand(uv.yx + 1.0)) - 0.5;
    gl_FragColor = texture2D(sTexture, uv + jitter * 0.02);
}
"""
    }
}

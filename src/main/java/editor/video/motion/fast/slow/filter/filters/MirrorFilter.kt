/*
 * Folds texture coordinates so one half of the frame shows the other; onDraw passes the axis flag
 * as a float uniform on every draw.
 */
package editor.video.motion.fast.slow.filter.filters

import editor.video.motion.fast.slow.filter.GlFilter
import editor.video.motion.fast.slow.filter.setFloat

/** One half of the frame and its mirror image: the left half over the right, or the top half over the bottom. */
open class MirrorFilter(val horizontal: Boolean) : GlFilter(fragmentShaderSource = FRAGMENT_SHADER) {

    override fun onDraw() {
        // The shader tests horizontal > 0.5. With 1, x 0.8 reads from 0.2; with 0, y 0.2 reads
        // from 0.8.
        setFloat(getHandle("horizontal"), if (horizontal) 1f else 0f)
    }

    companion object {
        fun leftToRight() = MirrorFilter(true)
        fun topToBottom() = MirrorFilter(false)

        /** Texture y runs up the frame, so the top half is the one above 0.5. */
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
uniform float horizontal;
void main() {
    vec2 uv = vTextureCoord;
    if (horizontal > 0.5) uv.x = 0.5 - abs(uv.x - 0.5); else uv.y = 0.5 + abs(uv.y - 0.5);
    gl_FragColor = texture2D(sTexture, uv);
}
"""
    }
}

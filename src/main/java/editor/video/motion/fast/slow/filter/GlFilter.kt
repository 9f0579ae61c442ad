package editor.video.motion.fast.slow.filter

import com.lordevio.core.filter.Filter2

/**
 * One GL ES 2 shader program over a video frame, set up and drawn on the GL thread; subclasses set their own
 * uniforms in [onDraw]. The program itself is [Filter2], which program A's effects share.
 */
open class GlFilter(
    vertexShaderSource: String = DEFAULT_VERTEX_SHADER,
    fragmentShaderSource: String = DEFAULT_FRAGMENT_SHADER
) : Filter2(vertexShaderSource, fragmentShaderSource)

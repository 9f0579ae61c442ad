/*
 * One GL ES 2 program for one pass of an effect. setup() compiles and links the shaders, or takes
 * a program that is already linked. getHandle() looks up attribute and uniform locations and
 * caches them. release() deletes whatever this object created. Subclasses add uniforms in onDraw()
 * and size-dependent values in setFrameSize(). As a FilterBuilder, it is a single pass.
 */
package com.lordevio.core.filter

import android.opengl.GLES20
import editor.video.motion.fast.slow.filter.EgException

/**
 * One GL ES 2 shader program over a video frame: the vertex shader passes the texture coordinates on, the
 * fragment shader does the effect. It must be set up and drawn on the GL thread; subclasses set their own
 * uniforms in [onDraw]. Program B knows this class as `GlFilter`; a plain Filter2 shows the frame as it is.
 */
open class Filter2 @JvmOverloads constructor(
    val vertexShader: String = DEFAULT_VERTEX_SHADER,
    val fragmentShader: String = DEFAULT_FRAGMENT_SHADER
) : FilterBuilder {

    /**
     * 0 means no program. It holds either the program linked here or the shared one.
     */
    private var program = 0
    private var vertexShaderId = 0
    private var fragmentShaderId = 0
    /**
     * Cached locations by name; they belong to the current program and are cleared with it.
     */
    private val handles = HashMap<String, Int>()

    /** A program linked by someone else (GPUImage's, see [BuilderFilter]) that [setup] takes instead of its own. */
    internal var sharedProgram = 0

    open fun setup() {
        // Calling setup() again first frees the previous program and shaders, so nothing is left
        // behind.
        release()
        if (sharedProgram != 0) {
            // A shared program is used as it is, with nothing compiled here.
            program = sharedProgram
            return
        }
        vertexShaderId = loadShader(GLES20.GL_VERTEX_SHADER, vertexShader)
        fragmentShaderId = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader)
        program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, vertexShaderId)
        GLES20.glAttachShader(program, fragmentShaderId)
        GLES20.glLinkProgram(program)
        val status = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
        // If linking fails, the program and both shaders are deleted before EgException carries
        // the link log.
        if (status[0] != GLES20.GL_TRUE) {
            val log = GLES20.glGetProgramInfoLog(program)
            release()
            throw EgException("Could not link program: $log")
        }
    }

    open fun setFrameSize(width: Int, height: Int) {}

    open fun release() {
        // A shared program is never deleted here, since this object did not create it.
        if (program != 0 && program != sharedProgram) GLES20.glDeleteProgram(program)
        if (vertexShaderId != 0) GLES20.glDeleteShader(vertexShaderId)
        if (fragmentShaderId != 0) GLES20.glDeleteShader(fragmentShaderId)
        program = 0
        vertexShaderId = 0
        fragmentShaderId = 0
        handles.clear()
    }

    /** The location of an attribute or uniform of the program; -1, which GL ignores, where it has none. */
    fun getHandle(name: String): Int = handles.getOrPut(name) {
        // Attributes are tried first, then uniforms. For example, "sTexture" is not an attribute
        // in the default shaders, so its uniform location is returned. A name found in neither is
        // cached as -1.
        val attribute = GLES20.glGetAttribLocation(program, name)
        if (attribute != -1) attribute else GLES20.glGetUniformLocation(program, name)
    }

    open fun onDraw() {}

    /**
     * A plain filter is its own single pass.
     */
    override fun passes(): List<Filter2> = listOf(this)

    companion object {
        // aPosition, aTextureCoord and sTexture are the names that BuilderFilter renames for
        // GPUImage.
        const val DEFAULT_VERTEX_SHADER = "attribute vec4 aPosition;\n" +
                "attribute vec4 aTextureCoord;\n" +
                "varying highp vec2 vTextureCoord;\n" +
                "void main() {\n" +
                "gl_Position = aPosition;\n" +
                "vTextureCoord = aTextureCoord.xy;\n" +
                "}\n"

        const val DEFAULT_FRAGMENT_SHADER = "precision mediump float;\n" +
                "varying highp vec2 vTextureCoord;\n" +
                "uniform lowp sampler2D sTexture;\n" +
                "void main() {\n" +
                "gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                "}\n"

        // A shader that fails to compile is deleted, and EgException carries the compile log.
        private fun loadShader(type: Int, source: String): Int {
            val shader = GLES20.glCreateShader(type)
            GLES20.glShaderSource(shader, source)
            GLES20.glCompileShader(shader)
            val status = IntArray(1)
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
            if (status[0] == 0) {
                val log = GLES20.glGetShaderInfoLog(shader)
                GLES20.glDeleteShader(shader)
                throw EgException("Could not compile shader: $log")
            }
            return shader
        }
    }
}

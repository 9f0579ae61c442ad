/*
 * Asks EGL for the first configuration with 8 bits for each of red, green, blue and alpha, no
 * depth or stencil buffer, and GL ES 2 rendering. It throws when EGL reports no match.
 */
package com.lordevio.core.filter.config

import android.opengl.GLSurfaceView
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLDisplay

/** Picks an 8-bit RGBA configuration without depth or stencil that GL ES 2 can render to. */
class EglConfigChooser : GLSurfaceView.EGLConfigChooser {

    override fun chooseConfig(egl: EGL10, display: EGLDisplay): EGLConfig {
        val attributes = intArrayOf(
            EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8,
            EGL10.EGL_DEPTH_SIZE, 0, EGL10.EGL_STENCIL_SIZE, 0, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
            EGL10.EGL_NONE
        )
        val configs = arrayOfNulls<EGLConfig>(1)
        val count = IntArray(1)
        // eglChooseConfig can return true with zero matches, so the count is checked as well, and
        // either failure throws rather than returning a null configuration.
        if (!egl.eglChooseConfig(display, attributes, configs, 1, count) || count[0] == 0) {
            throw IllegalArgumentException("No EGL configuration for GL ES 2")
        }
        return configs[0]!!
    }

    companion object {
        private const val EGL_OPENGL_ES2_BIT = 4
    }
}

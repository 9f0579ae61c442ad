// Stand-in for program A's GL renderer of the player surface (it drew the player's video through the effect and
// the colour adjustment). The GL renderer is not rebuilt here: this one holds the player, the effect and the
// colour adjustment, and draws nothing.
package com.lordevio.core.filter

import android.opengl.GLSurfaceView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.lordevio.core.filter.adjust.ColorAdjustFilter
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class EPlayerRenderer(private val view: GLSurfaceView) : GLSurfaceView.Renderer {

    var player: SimpleExoPlayer? = null
    var filter: Filter2? = null
    val colorAdjustFilter = ColorAdjustFilter()

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {}

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {}

    override fun onDrawFrame(gl: GL10?) {}

    fun release() {}
}

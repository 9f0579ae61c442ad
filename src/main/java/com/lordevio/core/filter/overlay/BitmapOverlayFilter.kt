/*
 * Keeps one GL texture on unit 3 for the overlay picture, which the shader blends over every
 * frame. setFrameSize only records the size and marks the texture stale. The next onDraw rebuilds
 * the texture through bitmap, so the picture follows the current frame size. release deletes the
 * texture and resets the state, so a later draw starts afresh.
 */
package com.lordevio.core.filter.overlay

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils
import com.lordevio.core.filter.Filter2
import editor.video.motion.fast.slow.filter.filters.FRAGMENT_HEADER
import editor.video.motion.fast.slow.filter.setFloat
import editor.video.motion.fast.slow.filter.setInteger

/**
 * A picture laid over the whole frame by its alpha; [bitmap] makes it for the frame size. Bitmaps start at their
 * top row and GL textures at their bottom one, so the picture is turned upright unless [inverted] is set.
 */
abstract class BitmapOverlayFilter(private val inverted: Boolean) : Filter2(fragmentShader = FRAGMENT_SHADER) {

    private val texture = IntArray(1)
    private var width = 0
    private var height = 0
    private var loaded = false

    protected abstract fun bitmap(width: Int, height: Int): Bitmap?

    override fun setFrameSize(width: Int, height: Int) {
        this.width = width
        this.height = height
        // Only marks the picture stale; it is rebuilt in onDraw, where the GL calls are made.
        loaded = false
    }

    override fun onDraw() {
        // Unit 3 is made active before load, so the upload and binding leave unit 0 alone. Unit 0
        // is restored at the end.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
        if (!loaded) load()
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0])
        setInteger(getHandle("overlay"), 3)
        setFloat(getHandle("inverted"), if (inverted) 1f else 0f)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
    }

    private fun load() {
        // The texture name is generated once and reused on resize; only release frees it.
        if (texture[0] == 0) GLES20.glGenTextures(1, texture, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0])
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        // A null bitmap becomes a blank 1x1 one, so the sampler always has an image, and its zero
        // alpha leaves the frame unchanged.
        val bitmap = bitmap(width, height) ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        loaded = true
    }

    override fun release() {
        if (texture[0] != 0) GLES20.glDeleteTextures(1, texture, 0)
        texture[0] = 0
        loaded = false
        super.release()
    }

    /**
     * Example: an overlay pixel with alpha 0.25 keeps 75% of the frame colour and adds the overlay
     * rgb as it is.
     */
    companion object {
        /** GLUtils uploads the alpha premultiplied. */
        const val FRAGMENT_SHADER = FRAGMENT_HEADER + """
uniform sampler2D overlay;
uniform float inverted;
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    vec4 over = texture2D(overlay, vec2(vTextureCoord.x, inverted > 0.5 ? vTextureCoord.y : 1.0 - vTextureCoord.y));
    gl_FragColor = vec4(color.rgb * (1.0 - over.a) + over.rgb, color.a);
}
"""
    }
}

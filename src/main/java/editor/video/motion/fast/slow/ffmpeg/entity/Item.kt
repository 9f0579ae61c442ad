/*
 * Contract for a selectable list entry: a display title, a stable key, a preview drawable, and an
 * InApp that defaults to null.
 */
package editor.video.motion.fast.slow.ffmpeg.entity

import androidx.annotation.DrawableRes
import editor.video.motion.fast.slow.core.data.InApp

interface Item {
    fun title(): String
    fun key(): String
    @DrawableRes
    fun preview(): Int
    fun inApp(): InApp? = null
}

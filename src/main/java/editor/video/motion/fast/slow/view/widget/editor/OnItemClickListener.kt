/*
 * EditorView calls these from each item's gesture detector, passing that item.
 */
package editor.video.motion.fast.slow.view.widget.editor

import android.view.View

/**
 * Taps on the texts and stickers laid over the video.
 */
interface OnItemClickListener {
    fun onClick(view: View)
    fun onLongClick(view: View)
}

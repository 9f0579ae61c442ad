/*
 * Frame layout that inflates R.layout.widget_audio into itself at construction and adds no
 * behaviour of its own.
 */
package editor.video.motion.fast.slow.view.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import editor.video.motion.fast.slow.R

class AudioRangeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.widget_audio, this)
    }
}

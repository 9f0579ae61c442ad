/*
 * Fills this constraint layout with the more-tools layout as soon as it is constructed, and adds
 * no behaviour of its own beyond hosting those inflated views.
 */
package editor.video.motion.fast.slow.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import editor.video.motion.fast.slow.R

class MoreToolsView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

	init {
		inflate(context, R.layout.layout_tool_more, this)
	}
}

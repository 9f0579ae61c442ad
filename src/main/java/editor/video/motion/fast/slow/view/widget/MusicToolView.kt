/*
 * Hosts the sound tool layout and hands its work to an AudioEffectHelper that ties the player, the
 * video range and this view's amplitude range together. The layout is inflated at construction,
 * init() then creates the helper, and attach()/detach() forward to it. Until init() runs, attach()
 * and detach() do nothing.
 */
package editor.video.motion.fast.slow.view.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.view.player.ImplPlayer
import editor.video.motion.fast.slow.view.widget.range.amp.RangeView
import editor.video.motion.fast.slow.view.widget.range.helpers.AudioEffectHelper

class MusicToolView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	private var helper: AudioEffectHelper? = null

	init {
		val shiftNormal = resources.getDimensionPixelOffset(R.dimen.normal)
		// Uses the normal spacing on the left and right and half of it at the bottom; for example,
		// 16 px gives a bottom padding of 8 px.
		setPadding(shiftNormal, 0, shiftNormal, shiftNormal / 2)
		inflate(context, R.layout.layout_tool_sound, this)
	}

	fun init(player: ImplPlayer, videoRange: RangeView, onSelectMusic: () -> Unit) {
		// ampRange exists only because the layout was inflated in the constructor block.
		val findViewById = findViewById<RangeView>(R.id.ampRange)
		helper = AudioEffectHelper(player, videoRange, findViewById, this, onSelectMusic)
	}

	fun attach() {
		helper?.attach()
	}

	fun detach() {
		helper?.detach()
	}
}

/*
 * Drives a result player's seek bar in both directions. User drags on the bar set the player's
 * seek position as a fraction of the bar's max, and interval() moves the bar from the player's
 * playback fraction. Touching the bar pauses playback first.
 */
package editor.video.motion.fast.slow.view.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.view.player.MyPlayer

class ResultPlayerView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : BasePlayerView(context, attrs, defStyleAttr), MyPlayer.Listener {

	init {
		findViewById<SeekBar>(R.id.progressBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
			override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
				if (fromUser)
					// Only user changes seek, so bar updates made by interval() do not feed back
					// into the player. Progress 50 of max 100 gives a seek of 0.5.
					player.seek = progress.toFloat() / findViewById<SeekBar>(R.id.progressBar).max
			}

			override fun onStartTrackingTouch(seekBar: SeekBar?) {
				player.pause()
			}

			override fun onStopTrackingTouch(seekBar: SeekBar?) {}
		})
	}

	override fun layoutId(): Int {
		return R.layout.widget_lordevio_result
	}

	override fun interval(value: Float) {
		// Converts a 0–1 fraction to bar units, truncating: 0.257 with max 100 gives 25.
		findViewById<SeekBar>(R.id.progressBar).progress = (value * findViewById<SeekBar>(R.id.progressBar).max).toInt()
	}

}

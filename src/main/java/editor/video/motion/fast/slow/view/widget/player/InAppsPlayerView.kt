/*
 * Player view with a seek bar. Touching the bar pauses playback, dragging seeks to the bar's
 * fraction, and each interval update moves the bar to match playback.
 */
package editor.video.motion.fast.slow.view.widget.player

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.view.widget.modifier.ModifierManager

open class InAppsPlayerView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyle: Int = 0
) : SurfacePlayerView(context, attr, defStyle), ModifierManager.ApplyView {
    init {
        findViewById<SeekBar>(R.id.progressBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit

            override fun onStartTrackingTouch(seekBar: SeekBar?) = player.pause()

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags seek, e.g. progress 250 of max 1000 seeks to 0.25; progress set
                // from interval has fromUser false, so it never seeks back into the player.
                if (fromUser) player.seek = progress.toFloat() / findViewById<SeekBar>(R.id.progressBar).max
            }
        })
    }

    override fun layoutId(): Int = R.layout.widget_player_inapps

    override fun interval(value: Float) {
        super.interval(value)
        // The value is scaled by the bar's max, e.g. 0.5 with max 1000 sets progress 500.
        findViewById<SeekBar>(R.id.progressBar).progress = (value * findViewById<SeekBar>(R.id.progressBar).max).toInt()
    }
}

/*
 * Turns a seek bar position into a playback speed factor for one editing action. setAction must be
 * called first. It picks the range and start position for the action, installs a hint label and
 * attaches a listener that converts each progress change into a speed. speed() and
 * statisticSpeed() later read the same progress through the private formulas, and toNormalSpeed()
 * moves the bar back to factor 1.
 */
package editor.video.motion.fast.slow.view.widget

import android.content.Context
import android.util.AttributeSet

import editor.video.motion.fast.slow.ffmpeg.entity.ActionType

import io.techery.progresshint.addition.widget.SeekBar

class SpeedSeekBar : SeekBar {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    /**
     * On each progress change, both methods are called, the float one first. The no-argument one
     * has an empty default, so implementers may override only the float one.
     */
    interface SpeedListener {

        fun onSpeedChanged() {}

        fun onSpeedChanged(speed: Float)
    }

    companion object {

        const val MIN             = 0
        const val MAX             = 80
        const val MAX_SLOW        = 90
        const val MAX_STOP        = 90
        const val MIDDLE          = 50
    }

    private var actionType: ActionType? = null

    fun setAction(action: ActionType, listener: SpeedListener?) {
        actionType = action

        // Max stays below 100, so the denominator 1 - progress/100 never reaches zero; at most 90
        // it is 0.1, a factor of 10.
        max = when (action) {
            ActionType.Slow, ActionType.StopMotion -> {
                MAX_SLOW
            }
            else                                   -> {
                MAX
            }
        }
        // Progress is set before the new listener is attached, so this start position is not
        // reported through it.
        progress = if (action == ActionType.StopMotion) MIN else MIDDLE

        // The label always uses the reciprocal form whatever the action, e.g. progress 50 shows
        // "2.0x".
        hintDelegate.setHintAdapter { seekBar, progress -> String.format("%.1f%s", 1 / (1f - (progress + MIN) / 100f), "x") }

        when (action) {
            ActionType.Slow           -> {
                setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: android.widget.SeekBar?, progress: Int, fromUser: Boolean) {
                        // Slow speed falls linearly: progress 50 gives 0.5, progress 90 gives 0.1.
                        val speed = 1f - (progress + MIN) / 100f
                        listener?.onSpeedChanged(speed)
                        listener?.onSpeedChanged()
                    }

                    override fun onStartTrackingTouch(seekBar: android.widget.SeekBar?) {
                    }

                    override fun onStopTrackingTouch(seekBar: android.widget.SeekBar?) {
                    }
                })
            }
            ActionType.Fast, ActionType.StopMotion -> {
                setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: android.widget.SeekBar?, progress: Int, fromUser: Boolean) {
                        // Reciprocal speed-up: progress 50 gives 2.0, 80 gives 5.0, 90 gives 10.0.
                        val speed = 1 / (1f - (progress + MIN) / 100f)
                        listener?.onSpeedChanged(speed)
                        listener?.onSpeedChanged()
                    }

                    override fun onStartTrackingTouch(seekBar: android.widget.SeekBar?) {
                    }

                    override fun onStopTrackingTouch(seekBar: android.widget.SeekBar?) {
                    }
                })
            }
            else                      -> {
            }
        }
    }

    /**
     * Progress 0 yields 1 under every formula; the listener fires only if the progress actually
     * changes.
     */
    fun toNormalSpeed() {
        progress = MIN
    }

    // Every action type is reported with the same speed-up factor.
    fun statisticSpeed(): Float {
        actionType?.let {
            val speed: Float = when (it) {
                ActionType.StopMotion -> {
                    stopMotion(progress + MIN)
                }
                ActionType.Fast       -> {
                    fast(progress + MIN)
                }
                // Slow uses the reciprocal formula here, unlike speed(), so progress 50 gives 2.0
                // here but 0.5 from speed().
                ActionType.Slow       -> {
                    fast(progress + MIN)
                }
                else                  -> {
                    1f
                }
            }
            return speed
        }
        return 1f
    }

    /**
     * Matches the values the listener reports; a missing or unhandled action gives 1.
     */
    fun speed(): Float {
        return actionType?.let {
            when (it) {
                ActionType.Slow                        -> {
                    slow(progress + MIN)
                }
                ActionType.Fast, ActionType.StopMotion -> {
                    fast(progress + MIN)
                }
                else                                   -> {
                    1f
                }
            }
        } ?: 1f
    }

    private fun stopMotion(progress: Int): Float {
        return 1 / (1f - progress / 100f)
    }

    private fun slow(progress: Int): Float {
        return 1f - progress / 100f
    }

    private fun fast(progress: Int): Float {
        return 1 / (1f - progress / 100f)
    }
}

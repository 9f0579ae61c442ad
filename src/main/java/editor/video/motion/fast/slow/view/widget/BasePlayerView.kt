/*
 * Base frame that inflates a subclass layout, binds the app-wide player to its PlayerView and
 * toggles play or pause on single taps. READY copies the duration, which triggers updateDuration.
 * ENDED shows the play button and pauses the audio player. Playing hides the button and registers
 * for interval ticks. Hosts call onResume to start listening and onPause to stop, which also
 * pauses playback and leaves the interval loop.
 */
package editor.video.motion.fast.slow.view.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.view.player.ImplPlayer
import editor.video.motion.fast.slow.view.player.MyPlayer
import editor.video.motion.fast.slow.view.utils.ProgressIntervalHandler

abstract class BasePlayerView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr), MyPlayer.Listener, ProgressIntervalHandler.IntervalListener {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, defStyleAttr = 0)

    var startPosition: Float = PROGRESS_START
    var duration: Long = 0L
        set(value) {
            field = value
            // Every assignment, including the one from the READY callback, passes the current
            // progress to updateDuration with withAttach false.
            updateDuration(player.status.progress, false)
        }
    var endPosition: Float = PROGRESS_END

    var player: ImplPlayer = App.appComponent.player()

    init {
        // init runs inside this superclass constructor, so layoutId and the open init methods run
        // before any subclass property is initialised.
        initUi()
    }

    private fun initUi() {
        inflateView()
        initGesture()
        initPlayerView()
    }

    open fun updateDuration(value: Float, withAttach: Boolean) {}

    override fun interval(value: Float) {

    }

    open fun initPlayerView() {
        findViewById<PlayerView>(R.id.playerView)?.player = player.player
    }

    open fun initGesture() {
        findViewById<PlayerView>(R.id.playerView)?.apply {
            val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                    togglePlayStatus()
                    return true
                }
            })
            // Returning true consumes every touch, so the PlayerView's own touch handling never
            // runs. The detector reacts only to confirmed single taps.
            setOnTouchListener { _, event ->
                detector.onTouchEvent(event)
                true
            }
        }
    }

    open fun onResume() {
        player.errorHandler.onResume()
        player.addListener(this)
    }

    open fun onPause() {
        player.errorHandler.onPause()
        player.pause()
        player.removeListener(this)
        player.interval.unregister(this)
    }

    fun onDestroyView() {
        player.stop()
    }

    open fun togglePlayStatus() {
        if (player.status.playWhenReady) {
            // When playback has ended but playWhenReady is still true, a tap restarts from
            // position 0 instead of pausing.
            if (player.status.state == MyPlayer.State.ENDED) {
                player.seek = 0f
                player.play()
                return
            }
            player.pause()
        } else {
            player.play()
        }
    }

    override fun onStateChanged(state: MyPlayer.State, track: Uri?, playWhenReady: Boolean) {
        if (state == MyPlayer.State.READY) {
            duration = player.status.duration
        }
        if (state == MyPlayer.State.ENDED) {
            findViewById<FrameLayout>(R.id.playButton).isVisible = true
            player.audioPlayer.pause()
        } else {
            if (playWhenReady) {
                findViewById<FrameLayout>(R.id.playButton).isVisible = false
                player.interval.register(this)
            } else {
                findViewById<FrameLayout>(R.id.playButton).isVisible = true
            }
        }
    }

    open fun setUri(uri: Uri) {
        player.source = uri
    }

    override fun onError(e: Exception?) {
    }

    private fun inflateView() {
        inflate(context, layoutId(), this)
    }

    abstract fun layoutId(): Int

    companion object {
        const val PROGRESS_START = 0f
        const val PROGRESS_END = 1f
    }
}

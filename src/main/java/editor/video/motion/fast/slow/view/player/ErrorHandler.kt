/*
 * Schedules delayed restarts of the player after a playback error, but only while the host is
 * resumed. handleError logs any throwable, then, when a URI is set, posts one restart on the main
 * looper that reassigns the player's source and calls restore. Each restart waits 200 ms longer
 * than the last (500, 700, 900, 1100, 1300 ms), up to five in total. onPause and onResume toggle
 * the attached flag, and an error that arrives while paused is replayed on the next onResume.
 */
package editor.video.motion.fast.slow.view.player

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.crashlytics.android.Crashlytics
import editor.video.motion.fast.slow.core.utils.Dev
import editor.video.motion.fast.slow.view.widget.player.exception.PlayerException

class ErrorHandler(val player: ImplPlayer) {

    companion object {
        const val START_TIME_ATTEMPT = 500L
        const val MAX_ATTEMPT = 5
        const val ITERATION_TIME = 200L
    }

    var currentTimeAttempt = START_TIME_ATTEMPT
    var currentAttempt = 0
    var attemptUri: Uri? = null
    private val handler = Handler(Looper.getMainLooper())
    private var isAttached = false
    private var retryOnResume = false

    fun handleError(e: Throwable?) {
        if (e != null) {
            Crashlytics.logException(PlayerException.createForLog(e))
        }

        attemptUri?.let {
            if (isAttached) {
                if (currentAttempt < MAX_ATTEMPT) {
                    // Drops any restart still pending, so at most one is queued at a time.
                    handler.removeCallbacksAndMessages(null)

                    handler.postDelayed({
                        if (isAttached) {
                            player.source = it
                            player.restore()
                            Dev.e("attempt restart : $currentAttempt, time: $currentTimeAttempt")
                            iterate()
                        } else{
                            // The host paused during the delay, so the restart waits for onResume.
                            retryOnResume = true
                        }
                    }, currentTimeAttempt)
                }
            } else {
                retryOnResume = true
            }
        }
    }

    private fun iterate() {
        currentAttempt++
        currentTimeAttempt += ITERATION_TIME
    }

    fun onResume() {
        isAttached = true

        if (retryOnResume) {
            // A null error skips logging and only reschedules the restart.
            handleError(null)
        }
    }

    fun onPause() {
        isAttached = false
    }
}

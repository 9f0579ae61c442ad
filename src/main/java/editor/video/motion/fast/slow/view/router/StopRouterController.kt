/*
 * Applies the same back-press mapping to the stop-motion flow. Processing, speed and completed
 * screens step back within the flow and return true, while every other fragment clears the stack
 * and returns false.
 */
package editor.video.motion.fast.slow.view.router

import android.content.Context

import androidx.fragment.app.Fragment

import editor.video.motion.fast.slow.ffmpeg.entity.ActionType
import editor.video.motion.fast.slow.libffmpeg.FFmpeg
import editor.video.motion.fast.slow.view.fragment.CompletedFragment
import editor.video.motion.fast.slow.view.fragment.ProcessingFragment
import editor.video.motion.fast.slow.view.fragment.SpeedFragment
import editor.video.motion.fast.slow.view.fragment.StopMotionFragment

class StopRouterController(
    context: Context,
    router: MainRouter,
) : RouterController(context, router) {

    override fun back(current: Fragment): Boolean {
        when (current) {
            is ProcessingFragment -> showAlertInterrupt {
                FFmpeg.kill()
                // Requires current.data. A Fast effect goes back to SpeedFragment, and any other
                // effect goes to StopMotionFragment.
                when (current.data!!.effect) {
                    ActionType.Fast -> backTo(SpeedFragment::class.java.simpleName, true)
                    else -> backTo(StopMotionFragment::class.java.simpleName, true)
                }
            }
            is SpeedFragment -> backTo(StopMotionFragment::class.java.simpleName, true)
            is CompletedFragment -> backTo(StopMotionFragment::class.java.simpleName, true)
            else -> {
                clearStack()
                return false
            }
        }
        return true
    }
}

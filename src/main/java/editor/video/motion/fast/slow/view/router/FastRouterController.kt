/*
 * Maps each screen of the fast-motion flow to the earlier screen a back press should return to,
 * passing that screen's class simple name to backTo with fromUser set to true. The two processing
 * screens first go through showAlertInterrupt, and only the callback they hand it stops FFmpeg and
 * navigates. Any other screen clears the stack and returns false, so the caller handles the press
 * itself.
 */
package editor.video.motion.fast.slow.view.router

import android.content.Context

import androidx.fragment.app.Fragment

import editor.video.motion.fast.slow.libffmpeg.FFmpeg
import editor.video.motion.fast.slow.view.fragment.CompletedFragment
import editor.video.motion.fast.slow.view.fragment.CutFragment
import editor.video.motion.fast.slow.view.fragment.CutProcessingFragment
import editor.video.motion.fast.slow.view.fragment.ProcessingFragment
import editor.video.motion.fast.slow.view.fragment.SpeedFragment
import editor.video.motion.fast.slow.view.fragment.VideosFragment

class FastRouterController(context: Context, router: MainRouter) : RouterController(context, router) {

    /**
     * Returns true for each listed screen and false only for an unlisted one, after clearStack has
     * run.
     */
    override fun back(current: Fragment): Boolean {
        when (current) {
            is ProcessingFragment ->
                showAlertInterrupt {
                    // FFmpeg is stopped before navigating, and only when showAlertInterrupt
                    // invokes this callback, so the job keeps running if it never does.
                    FFmpeg.kill()
                    backTo(SpeedFragment::class.java.simpleName, true)
                }
            is CutFragment ->
                backTo(VideosFragment::class.java.simpleName, true)
            is CutProcessingFragment ->
                showAlertInterrupt {
                    FFmpeg.kill()
                    backTo(CutFragment::class.java.simpleName, true)
                }
            is SpeedFragment ->
                backTo(CutFragment::class.java.simpleName, true)
            is CompletedFragment ->
                backTo(VideosFragment::class.java.simpleName, true)
            else -> {
                // An unlisted screen, such as VideosFragment itself, empties the stack and reports
                // the press as unhandled.
                clearStack()
                return false
            }
        }
        // True is returned even while an interrupt alert is still pending, so the press is
        // consumed either way.
        return true
    }
}

/*
 * Handles back presses in the reverse flow, which has only videos, cut, processing and completed
 * screens. Each listed screen goes back to CutFragment or VideosFragment by class simple name, and
 * RewardedWatermarkFragment pops one entry. Both processing screens ask for confirmation and stop
 * FFmpeg before returning to cut. Unlisted screens clear the stack and return false.
 */
package editor.video.motion.fast.slow.view.router

import android.content.Context

import androidx.fragment.app.Fragment

import editor.video.motion.fast.slow.libffmpeg.FFmpeg
import editor.video.motion.fast.slow.view.fragment.CompletedFragment
import editor.video.motion.fast.slow.view.fragment.CutFragment
import editor.video.motion.fast.slow.view.fragment.CutProcessingFragment
import editor.video.motion.fast.slow.view.fragment.ProcessingFragment
import editor.video.motion.fast.slow.view.fragment.RewardedWatermarkFragment
import editor.video.motion.fast.slow.view.fragment.VideosFragment

class ReverseRouterController(context: Context, router: MainRouter) : RouterController(context, router) {

    override fun back(current: Fragment): Boolean {
        when (current) {
            is RewardedWatermarkFragment ->
                popBackStack(true)
            is ProcessingFragment ->
                showAlertInterrupt {
                    // This runs only if showAlertInterrupt calls the callback. It stops the job
                    // first, then navigates.
                    FFmpeg.kill()
                    backTo(CutFragment::class.java.simpleName, true)
                }
            is CutFragment ->
                backTo(VideosFragment::class.java.simpleName, true)
            is CutProcessingFragment ->
                showAlertInterrupt {
                    FFmpeg.kill()
                    backTo(CutFragment::class.java.simpleName, true)
                }
            is CompletedFragment ->
                backTo(VideosFragment::class.java.simpleName, true)
            else -> {
                // VideosFragment is unlisted here, so pressing back on it clears the stack and
                // returns false.
                clearStack()
                return false
            }
        }
        // Any listed screen counts as handled, even while a confirmation alert is still open.
        return true
    }
}

/*
 * Chooses back-press targets for a flow that branches into cut, stop-motion and tools paths, using
 * the screen's EditingData flags to pick the right branch. isStopMotion, isOriginal and effect
 * decide between StopMotionFragment, ToolsFragment and CutFragment. The tools screens delete the
 * edited source file before returning to cut when the data is not marked original. Processing
 * screens confirm through showAlertInterrupt, then stop FFmpeg before navigating.
 * RewardedWatermarkFragment simply pops one entry, and unlisted screens clear the stack and return
 * false.
 */
package editor.video.motion.fast.slow.view.router

import android.content.Context

import androidx.fragment.app.Fragment

import editor.video.motion.fast.slow.core.extensions.deleteFile
import editor.video.motion.fast.slow.ffmpeg.entity.ActionType
import editor.video.motion.fast.slow.libffmpeg.FFmpeg
import editor.video.motion.fast.slow.view.fragment.ChooseEffectFragment
import editor.video.motion.fast.slow.view.fragment.CompletedFragment
import editor.video.motion.fast.slow.view.fragment.CutFragment
import editor.video.motion.fast.slow.view.fragment.CutProcessingFragment
import editor.video.motion.fast.slow.view.fragment.MultiSpeedFragment
import editor.video.motion.fast.slow.view.fragment.MultiToolsFragment
import editor.video.motion.fast.slow.view.fragment.ProcessingFragment
import editor.video.motion.fast.slow.view.fragment.RewardedWatermarkFragment
import editor.video.motion.fast.slow.view.fragment.SpeedFragment
import editor.video.motion.fast.slow.view.fragment.StopMotionFragment
import editor.video.motion.fast.slow.view.fragment.ToolsFragment
import editor.video.motion.fast.slow.view.fragment.VideosFragment

/**
 * Back-navigation map for the Lordevio flow. Every branch sends the user to an earlier screen by
 * its class simple name and reports the back press as handled.
 */
class LordevioRouterController(context: Context, router: MainRouter) : RouterController(context, router) {

    /**
     * Each branch that reads current.data needs it to be non-null, because the !! throws
     * otherwise. False is returned only from the else branch.
     */
    override fun back(current: Fragment): Boolean {
        when (current) {
            is VideosFragment,
            is StopMotionFragment ->
                backTo(ChooseEffectFragment::class.java.simpleName, true)
            is CutFragment ->
                backTo(VideosFragment::class.java.simpleName, true)
            is CutProcessingFragment ->
                showAlertInterrupt {
                    FFmpeg.kill()
                    backTo(CutFragment::class.java.simpleName, true)
                }
            is RewardedWatermarkFragment ->
                popBackStack(true)
            is SpeedFragment ->
                if (current.data!!.isStopMotion)
                    // Stop-motion edits skip the cut screen, so back returns to the stop-motion
                    // picker. Other edits go back to CutFragment.
                    backTo(StopMotionFragment::class.java.simpleName, true)
                else
                    backTo(CutFragment::class.java.simpleName, true)
            is ProcessingFragment ->
                with(current.data!!) {
                    // The data is captured here, and effect is read only when the alert callback
                    // actually runs.
                    showAlertInterrupt {
                        FFmpeg.kill()
                        // The target follows the chosen effect: Tools returns to ToolsFragment,
                        // StopMotion returns to StopMotionFragment, and any other ActionType, or a
                        // null one, falls to CutFragment.
                        when (effect) {
                            ActionType.Tools -> backTo(ToolsFragment::class.java.simpleName, true)
                            ActionType.StopMotion -> backTo(StopMotionFragment::class.java.simpleName, true)
                            else -> backTo(CutFragment::class.java.simpleName, true)
                        }
                    }
                }
            is ToolsFragment ->
                with(current.data!!) {
                    // Stop-motion data leaves its source file untouched and returns to
                    // StopMotionFragment.
                    if (isStopMotion) {
                        backTo(StopMotionFragment::class.java.simpleName, true)
                    } else {
                        // The source file is deleted only when isOriginal is false and source is
                        // non-null. Deletion happens before backTo, so the cut screen never
                        // receives that file.
                        if (!isOriginal)
                            source?.also { deleteFile(it) }
                        backTo(CutFragment::class.java.simpleName, true)
                    }
                }
            is MultiSpeedFragment ->
                backTo(CutFragment::class.java.simpleName, true)
            is MultiToolsFragment ->
                with(current.data!!) {
                    // This is the same deletion rule as in ToolsFragment, but without a
                    // stop-motion branch: MultiToolsFragment always returns to CutFragment.
                    if (!isOriginal)
                        source?.also { deleteFile(it) }
                    backTo(CutFragment::class.java.simpleName, true)
                }
            is CompletedFragment ->
                backTo(ChooseEffectFragment::class.java.simpleName, true)
            else -> {
                // An unlisted screen, ChooseEffectFragment among them, empties the stack and
                // leaves the press to the caller.
                clearStack()
                return false
            }
        }
        return true
    }
}

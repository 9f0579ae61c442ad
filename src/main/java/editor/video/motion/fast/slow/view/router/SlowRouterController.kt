/*
 * Maps the fragment currently on screen to a back-navigation step for the slow-motion editing
 * flow, using navigation helpers inherited from RouterController. back returns true when one of
 * the listed fragments handled the press. For any other fragment it clears the stack and returns
 * false.
 */
package editor.video.motion.fast.slow.view.router

import android.content.Context

import androidx.fragment.app.Fragment

import editor.video.motion.fast.slow.ffmpeg.entity.ActionType
import editor.video.motion.fast.slow.libffmpeg.FFmpeg
import editor.video.motion.fast.slow.view.fragment.CompletedFragment
import editor.video.motion.fast.slow.view.fragment.CutFragment
import editor.video.motion.fast.slow.view.fragment.ProcessingFragment
import editor.video.motion.fast.slow.view.fragment.RewardedWatermarkFragment
import editor.video.motion.fast.slow.view.fragment.ToolsFragment
import editor.video.motion.fast.slow.view.fragment.VideosFragment

class SlowRouterController(
    context: Context,
    router: MainRouter,
) :
    RouterController(context, router) {

    override fun back(current: Fragment): Boolean {
        when (current) {
            is RewardedWatermarkFragment -> popBackStack(true)
            is ProcessingFragment -> showAlertInterrupt {
                // Stopping FFmpeg and navigating back both sit inside the block handed to
                // showAlertInterrupt, and the kill comes before the navigation.
                FFmpeg.kill()
                // Requires current.data to be set. Effect Tools returns to ToolsFragment, and
                // every other effect returns to CutFragment.
                when (current.data!!.effect) {
                    ActionType.Tools -> backTo(
                        ToolsFragment::class.java.simpleName,
                        true
                    )

                    else -> backTo(CutFragment::class.java.simpleName, true)
                }
            }
            is ToolsFragment -> backTo(VideosFragment::class.java.simpleName, true)
            is CompletedFragment -> backTo(VideosFragment::class.java.simpleName, true)
            else -> {
                // For unlisted fragments the press is reported as unhandled, so the caller decides
                // what happens next.
                clearStack()
                return false
            }
        }
        return true
    }
}

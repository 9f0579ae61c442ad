/*
 * Declares the navigation actions available to screens and router controllers. These cover the
 * editing screens, which share one EditingData, as well as dialogs, external destinations and
 * back-stack moves. Most methods take a fromUser flag that defaults to false, and every call in
 * the controllers shown passes true.
 */
package editor.video.motion.fast.slow.view.router

import android.net.Uri

import androidx.fragment.app.Fragment

import editor.video.motion.fast.slow.core.data.InApp
import editor.video.motion.fast.slow.ffmpeg.entity.Item
import editor.video.motion.fast.slow.view.widget.editor.model.TextModelView

interface MainRouter : Router {

    fun showContest()
    fun showDonation(fromPush: Boolean = false)
    fun showPopUpDonation()
    fun showAlertInterrupt(callback: () -> Unit)
    /**
     * This is the only method with a default body, so implementers may leave it as an empty call.
     */
    fun showRewordedWatermark() {}
    fun showPrivacyPolicy()
    fun showPopupPrivacyPolicy()
    fun openInApp(inApp: InApp, userVideo: Uri? = null, fromUser: Boolean = false, resume: Boolean = false, screenTitle: Boolean = false)
    fun openStore(item: Item? = null, userVideo: Uri? = null, fromUser: Boolean = false)
    fun openVk()
    fun openStickers(parent: Fragment? = null)
    fun openEditText(textViewModelView: TextModelView, parent: Fragment? = null)
    fun openInstagram()
    fun openStopMotionGallery()
    /**
     * The controllers use this for RewardedWatermarkFragment, where they pop one entry instead of
     * naming a target.
     */
    fun popBackStack(fromUser: Boolean)
    fun openVideos(data: EditingData, fromUser: Boolean = false, isReplace: Boolean = false)
    fun openStopMotion(data: EditingData, fromUser: Boolean = false, isReplace: Boolean = false)
    fun openSpeed(data: EditingData, fromUser: Boolean = false)
    fun openCutProcessing(data: EditingData, fromUser: Boolean = false)
    /**
     * Cut takes both isReplace and resetBackStack, giving callers two separate options for how the
     * new screen enters the stack.
     */
    fun openCut(data: EditingData, fromUser: Boolean = false, isReplace: Boolean = false, resetBackStack: Boolean = false)
    fun openTools(data: EditingData, fromUser: Boolean = false, resetBackStack: Boolean = false)
    /**
     * Data defaults to a fresh EditingData(), so the choose-effect screen can start without an
     * existing edit.
     */
    fun openChooseEffect(data: EditingData = EditingData(), fromUser: Boolean = false)
    fun openMultiSpeed(data: EditingData, fromUser: Boolean = false)
    fun openMultiTools(data: EditingData, fromUser: Boolean = false)
    fun openProcessing(data: EditingData, fromUser: Boolean = false)
    fun openCompleted(data: EditingData, fromUser: Boolean = false)
    /**
     * The className is a fragment's class simple name, such as CutFragment::class.java.simpleName,
     * and it identifies the screen to go back to.
     */
    fun backTo(className: String, fromUser: Boolean = false)
    /**
     * Controllers call this before returning false for screens they do not handle.
     */
    fun clearStack()
}

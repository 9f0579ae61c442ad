/*
 * Every openX call wraps its EditingData in a fragment and hands it to open. The store, the
 * donation screen and web pages start activities instead, and the editor tools appear as dialogs.
 * RouterController.getInstance is given this activity in onCreate, and the router receives both
 * the launch intent and later intents, so a link or push can open any screen. The flavour's first
 * screen opens only when the router handles nothing. Back is offered to the router first, and
 * previousScreenName reads the same back-stack names that open assigns.
 */
package editor.video.motion.fast.slow.view.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.analytics.Tracker
import editor.video.motion.fast.slow.core.data.InApp
import editor.video.motion.fast.slow.core.utils.Flavor
import editor.video.motion.fast.slow.core.utils.Share.openInstagram
import editor.video.motion.fast.slow.core.utils.Share.openVk
import editor.video.motion.fast.slow.ffmpeg.entity.ActionType
import editor.video.motion.fast.slow.ffmpeg.entity.Item
import editor.video.motion.fast.slow.view.fragment.ChooseEffectFragment
import editor.video.motion.fast.slow.view.fragment.CompletedFragment
import editor.video.motion.fast.slow.view.fragment.CutFragment
import editor.video.motion.fast.slow.view.fragment.CutProcessingFragment
import editor.video.motion.fast.slow.view.fragment.InAppFragment
import editor.video.motion.fast.slow.view.fragment.MultiSpeedFragment
import editor.video.motion.fast.slow.view.fragment.MultiToolsFragment
import editor.video.motion.fast.slow.view.fragment.ProcessingFragment
import editor.video.motion.fast.slow.view.fragment.RewardedWatermarkFragment
import editor.video.motion.fast.slow.view.fragment.SpeedFragment
import editor.video.motion.fast.slow.view.fragment.StopMotionFragment
import editor.video.motion.fast.slow.view.fragment.StopMotionGalleryFragment
import editor.video.motion.fast.slow.view.fragment.ToolsFragment
import editor.video.motion.fast.slow.view.fragment.VideosFragment
import editor.video.motion.fast.slow.view.router.EditingData
import editor.video.motion.fast.slow.view.router.MainRouter
import editor.video.motion.fast.slow.view.router.RouterController
import editor.video.motion.fast.slow.view.widget.dialog.DonationDialog
import editor.video.motion.fast.slow.view.widget.dialog.PopupPrivacyPolicyDialog
import editor.video.motion.fast.slow.view.widget.editor.model.TextModelView
import editor.video.motion.fast.slow.view.widget.editor.stickers.StickersFragment
import editor.video.motion.fast.slow.view.widget.editor.text.EditorTextDialogFragment

/**
 * Program B's start. The flavour's RouterController decides where each step leads; this activity
 * shows the screens. Every screen is put on the back stack under its class simple name, which is
 * what backTo looks for.
 */
class MainActivity : BaseActivity(), MainRouter {

    /**
     * Set in onCreate; because it is lateinit, reading it before then throws.
     */
    lateinit var router: RouterController
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        router = RouterController.getInstance(this, this)
        // On recreation the fragment manager restores the stack, so nothing is opened. If the
        // router handles the launch intent, that replaces the first screen.
        if (savedInstanceState == null && !router.handleIntent(intent)) {
            openFirstScreen()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // An intent that arrives while the activity exists goes only to the router and never falls
        // back to the first screen.
        router.handleIntent(intent)
    }

    /**
     * The first screen of each flavour: stop motion shoots frames, the single-effect apps pick a
     * video, the others choose an effect.
     */
    private fun openFirstScreen() = when {
        Flavor.isStop() -> router.openStopMotion(EditingData.create(ActionType.StopMotion))
        Flavor.isSlow() -> router.openVideos(EditingData.create(ActionType.Tools))
        Flavor.isReverse() -> router.openVideos(EditingData.create(ActionType.Reverse))
        Flavor.isFast() -> router.openVideos(EditingData.create(ActionType.Fast))
        else -> router.openChooseEffect()
    }

    override fun onBackPressed() {
        val current = supportFragmentManager.findFragmentById(R.id.container)
        // With no screen shown, or when the router does not take the back press, the activity
        // closes instead of popping the stack itself.
        if (current == null || !router.back(current)) {
            finish()
        }
    }

    fun hideToolbarBack() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    /**
     * The screen under the current one, named as BaseFragment.nameScreen names it.
     */
    fun previousScreenName(): String? {
        val count = supportFragmentManager.backStackEntryCount
        // Entries are named by the fragment's simple class name. With the stack [VideosFragment,
        // CutFragment] this returns "Videos". With fewer than two entries there is no screen
        // underneath.
        return if (count < 2) null else supportFragmentManager.getBackStackEntryAt(count - 2).name?.removeSuffix("Fragment")
    }

    /**
     * With resetBackStack the whole stack is popped first and isReplace is ignored. With isReplace
     * only the top entry is popped, so the new screen takes its place and back skips it. The pops
     * are queued ahead of the commit, so they run first.
     */
    private fun open(fragment: Fragment, isReplace: Boolean = false, resetBackStack: Boolean = false) {
        if (resetBackStack) clearStack() else if (isReplace) supportFragmentManager.popBackStack()
        // The tag serves as both the fragment tag and the back-stack name that backTo pops to.
        val tag = fragment.javaClass.simpleName
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    override fun openChooseEffect(data: EditingData, fromUser: Boolean) = open(ChooseEffectFragment(data))

    override fun openVideos(data: EditingData, fromUser: Boolean, isReplace: Boolean) = open(VideosFragment(data), isReplace)

    override fun openStopMotion(data: EditingData, fromUser: Boolean, isReplace: Boolean) = open(StopMotionFragment(data), isReplace)

    override fun openStopMotionGallery() = open(StopMotionGalleryFragment())

    override fun openCut(data: EditingData, fromUser: Boolean, isReplace: Boolean, resetBackStack: Boolean) =
        open(CutFragment(data), isReplace, resetBackStack)

    override fun openCutProcessing(data: EditingData, fromUser: Boolean) = open(CutProcessingFragment(data))

    override fun openSpeed(data: EditingData, fromUser: Boolean) = open(SpeedFragment(data))

    override fun openMultiSpeed(data: EditingData, fromUser: Boolean) = open(MultiSpeedFragment(data))

    override fun openTools(data: EditingData, fromUser: Boolean, resetBackStack: Boolean) =
        open(ToolsFragment(data), resetBackStack = resetBackStack)

    override fun openMultiTools(data: EditingData, fromUser: Boolean) = open(MultiToolsFragment(data))

    override fun openProcessing(data: EditingData, fromUser: Boolean) = open(ProcessingFragment(data))

    override fun openCompleted(data: EditingData, fromUser: Boolean) = open(CompletedFragment(data))

    override fun openInApp(inApp: InApp, userVideo: Uri?, fromUser: Boolean, resume: Boolean, screenTitle: Boolean) =
        open(InAppFragment.newInstance(inApp, userVideo))

    override fun showRewordedWatermark() = open(RewardedWatermarkFragment())

    /**
     * The store runs as StoreActivity, with its own back stack.
     */
    override fun openStore(item: Item?, userVideo: Uri?, fromUser: Boolean) {
        startActivity(Intent(this, StoreActivity::class.java))
    }

    /**
     * The dialogs are shown over the screen that asked, which listens for their result.
     */
    override fun openEditText(textViewModelView: TextModelView, parent: Fragment?) {
        // Without a parent, the dialog goes on the activity's fragment manager.
        EditorTextDialogFragment.create(textViewModelView)
            .show(parent?.childFragmentManager ?: supportFragmentManager, EditorTextDialogFragment::class.java.simpleName)
    }

    override fun openStickers(parent: Fragment?) {
        StickersFragment().show(parent?.childFragmentManager ?: supportFragmentManager, StickersFragment::class.java.simpleName)
    }

    /**
     * The pop-up is a dialog over the current screen, while showDonation opens the full-screen
     * DonationActivity.
     */
    override fun showPopUpDonation() {
        DonationDialog().show(supportFragmentManager, DonationDialog::class.java.simpleName)
    }

    override fun showDonation(fromPush: Boolean) {
        startActivity(Intent(this, DonationActivity::class.java).putExtra(DonationActivity.KEY_FROM_PUSH, fromPush))
    }

    override fun showPopupPrivacyPolicy() {
        PopupPrivacyPolicyDialog().show(supportFragmentManager, PopupPrivacyPolicyDialog::class.java.simpleName)
    }

    override fun showPrivacyPolicy() {
        // Opens the privacy policy URL from resources in whatever app handles ACTION_VIEW;
        // startActivity throws if no app does.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))))
    }

    // No contest screen exists in this program.
    override fun showContest() {}

    /**
     * The callback runs only on Yes; No or dismissing does nothing.
     */
    override fun showAlertInterrupt(callback: () -> Unit) {
        AlertDialog.Builder(this)
            .setMessage(R.string.alert_interrupt)
            .setPositiveButton(R.string.yes) { _, _ -> callback() }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    override fun openInstagram() {
        Tracker.instagram()
        // The one-argument call resolves to the imported Share.openInstagram, not to this
        // no-argument override, so there is no recursion.
        openInstagram(getString(R.string.instagram_profile))
    }

    override fun openVk() {
        Tracker.vk()
        openVk(getString(R.string.vk_id))
    }

    override fun popBackStack(fromUser: Boolean) {
        // Pops only the top screen and skips the router's back handling.
        supportFragmentManager.popBackStack()
    }

    override fun backTo(className: String, fromUser: Boolean) {
        // Flag 0 pops every entry above the one named className and leaves that entry on top. If
        // no entry has that name, nothing is popped.
        supportFragmentManager.popBackStack(className, 0)
    }

    override fun clearStack() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, which leaves the container
        // empty until the next open.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}

/*
 * Works out the next screen from a Project's type and its last processing step, then asks Router2
 * to open it. Each step builds a new Project through change(), which replaces only the fields
 * named in its bit mask. openNext, openProcessing and showResult feed process or after, and after
 * picks the follow-up once a step's output exists. A privacy gate holds one pending action until
 * acceptance is stored in preferences.
 */
package com.lordevio.ui.router

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lordevio.core.items.ItemPack
import com.lordevio.ui.App
import com.lordevio.ui.base.BaseActivity
import com.lordevio.ui.base.BaseFragment
import com.lordevio.ui.base.analytics.Tracker
import com.lordevio.ui.base.permission.PermissionMessages
import com.lordevio.ui.collage.widget.state.CollageState
import com.lordevio.ui.dialog.privacy.PrivacyDialog
import com.lordevio.ui.edit.player.Segment
import com.lordevio.ui.edit.player.Source
import com.lordevio.ui.edit.player.SourceComposite
import com.lordevio.ui.edit.player.property.ToolsProcessingData
import com.lordevio.ui.main.MainBaseFragment
import com.lordevio.ui.router.Project.Processing
import com.my.tracker.MyTracker
import java.io.File

/**
 * The navigation of program A: which screen follows which, by the project's Action and by the
 * last Processing step done. A project goes from the picked clips through cutting (Cut, Merge, or
 * CutReverse for Reverse), then the speed screen for Slow/Fast/SlowFast, then the tools editor, and
 * after the tools' processing to the result screen. Stop motion and collage go straight to their
 * processing. Each host activity opens the screens it has through Router2.
 */
class Router(private val activity: BaseActivity, private val router2: Router2) {

    /**
     * Only one action waits at a time; a later request made before acceptance replaces the earlier
     * one.
     */
    private var pendingAction: (() -> Unit)? = null

    /**
     * Null for any fragment that is not a MainBaseFragment, which callers treat as being outside a
     * project.
     */
    private fun project(fragment: Fragment?): Project? = (fragment as? MainBaseFragment)?.project

    /**
     * A video shared to the app or opened with it starts a new project on its cut screen.
     */
    fun handleDeepLink(intent: Intent?): Boolean {
        // Only send and view intents count; a null intent fails both tests and returns false.
        if (intent?.action != Intent.ACTION_SEND && intent?.action != Intent.ACTION_VIEW) return false
        // EXTRA_STREAM is tried before the intent's data URI; with neither, false leaves the
        // intent to the caller.
        val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) ?: intent.data ?: return false
        router2.openCut(Project().change(SOURCES, sources = SourceComposite(uri)))
        return true
    }

    /**
     * Back from any screen of a project returns to the main screen; outside a project the host
     * goes back itself.
     */
    fun handleBack(fragment: Fragment): Boolean {
        if (project(fragment) == null) return false
        router2.openMainNav(null)
        return true
    }

    fun close(fragment: Fragment) {
        router2.openMainNav(null)
    }

    /**
     * The picked videos: one for a cut, several in order for a merge.
     */
    fun returnResult(fragment: Fragment, uris: ArrayList<Uri>) {
        // Without a project a fresh Project is used. Only a project of type Merge opens the merge
        // screen; any other type opens the cut screen.
        val project = project(fragment) ?: Project()
        val next = project.change(SOURCES, sources = SourceComposite(uris.mapTo(ArrayList()) { Segment(Source(it)) }))
        if (project.type == Action.Merge) router2.openMerge(next) else router2.openCut(next)
    }

    /**
     * Leaves the cut, merge, speed or stop-motion screen with its clips (or the project's own
     * when source is null).
     */
    fun openNext(fragment: Fragment, source: SourceComposite?) {
        val project = project(fragment) ?: return
        // The branches are tried in order: stop motion and collage go straight to processing, then
        // any speed parts already set, and only after that are the clips cut or merged.
        when {
            project.type == Action.StopMotion -> process(project.change(PROCESSING, processing = Processing.StopMotion))
            project.type == Action.Collage -> process(project.change(PROCESSING, processing = Processing.Collage))
            project.speedProcessing != null -> process(project.change(PROCESSING, processing = Processing.Speed))
            else -> {
                // The source passed in wins over the project's own; with neither, the call does
                // nothing.
                val composite = source ?: project.resolveSource() ?: return
                val processing = when (project.type) {
                    Action.Merge -> Processing.Merge
                    Action.Reverse -> Processing.CutReverse
                    else -> Processing.Cut
                }
                // A plain cut of a single source needs no processing run, so after() goes on as if
                // the cut were done; a Slow project then opens the speed screen.
                if (processing == Processing.Cut && composite.isSingleSource) {
                    after(project.change(PROCESSING, processing = Processing.Cut))
                } else {
                    // Joining the bits lets one change() set both the clips and the step.
                    process(project.change(CUT_PROCESSING or PROCESSING, cutProcessing = composite, processing = processing))
                }
            }
        }
    }

    fun openProcessing(fragment: Fragment, data: ToolsProcessingData) {
        val project = project(fragment) ?: return
        // Once this run ends, showResult stores its output under Tools and after() opens the
        // completed screen.
        process(project.change(TOOLS_PROCESSING or PROCESSING, toolsProcessing = data, processing = Processing.Tools))
    }

    /**
     * The processing screen's output file becomes the result of the step it ran.
     */
    fun showResult(fragment: Fragment, path: String) {
        val project = project(fragment) ?: return
        val uri = Uri.fromFile(File(path))
        // The output goes into the field of the step that made it, and the step is kept so after()
        // can pick what follows. A Speed run fills speedResult and then opens the tools editor;
        // Tools, Collage and None fill toolsResult.
        after(when (project.processing) {
            Processing.Cut, Processing.Merge -> project.change(CUT_RESULT or PROCESSING, cutResult = uri, processing = project.processing)
            Processing.Reverse, Processing.CutReverse -> project.change(REVERSE_RESULT or PROCESSING, reverseResult = uri, processing = project.processing)
            Processing.Speed -> project.change(SPEED_RESULT or PROCESSING, speedResult = uri, processing = project.processing)
            Processing.StopMotion -> project.change(STOP_RESULT or PROCESSING, stopResult = uri, processing = project.processing)
            else -> project.change(TOOLS_RESULT or PROCESSING, toolsResult = uri, processing = project.processing)
        })
    }

    private fun after(project: Project) {
        // Only a Cut step's follow-up depends on the type. Speed actions open the speed screen,
        // Reverse runs processing again as Reverse, and every other type goes to the tools editor.
        // Merge, Reverse, CutReverse, Speed and StopMotion outputs all go on to the tools editor.
        when (project.processing) {
            Processing.Cut -> when (project.type) {
                Action.Slow, Action.Fast, Action.SlowFast -> router2.openSpeed(project)
                Action.Reverse -> process(project.change(PROCESSING, processing = Processing.Reverse))
                else -> router2.openTools(project)
            }
            Processing.Tools, Processing.Collage, Processing.None -> router2.openCompleted(project)
            else -> router2.openTools(project)
        }
    }

    private fun process(project: Project) = router2.openProcessing(project)

    /**
     * navigate and the four names after it all run the action at once.
     */
    fun navigate(action: () -> Unit) = action()

    fun proceed(action: () -> Unit) = navigate(action)

    fun runAction(action: () -> Unit) = navigate(action)

    fun runPending(action: () -> Unit) = navigate(action)

    fun execute(action: () -> Unit) = navigate(action)

    /**
     * Choosing an effect on the main screen waits for the privacy terms to be accepted.
     */
    fun pickVideo(action: () -> Unit) = requestPrivacy(activity.currentFragment, action)

    fun openCamera(fragment: Fragment) {
        // The current project, with its sources cleared, opens as stop motion; without a project a
        // fresh Project is used.
        router2.openByAction(project(fragment)?.change(SOURCES, sources = null) ?: Project(), Action.StopMotion)
    }

    /**
     * The stop-motion camera's frames screen, on the same project.
     */
    fun openStopMotionGallery(fragment: Fragment) = router2.openStopMotionGallery(project(fragment) ?: Project())

    /**
     * The picked items as a new collage, in the project's collage state.
     */
    fun openCollage(fragment: Fragment, state: CollageState) {
        val project = project(fragment) ?: Project()
        // Only the COLLAGE_STATE bit is cleared, so every other field is kept, type and processing
        // included, and only the state is replaced.
        router2.openCollage(Project.`copy$default`(
            project, null, state, null, null, null, null, null, null, null, null, null, null, Action.None,
            Processing.None, null, ALL and COLLAGE_STATE.inv()
        ))
    }

    fun checkCameraPermission(fragment: Fragment, action: () -> Unit) {
        (fragment as? BaseFragment)?.permissionDelegate?.request(PermissionMessages.Camera, action)
    }

    /**
     * The action runs once the privacy terms are accepted: now, or when the user accepts them in
     * the dialog shown meanwhile.
     */
    fun requestPrivacy(fragment: Fragment?, action: () -> Unit) {
        // Acceptance is kept in preferences, so once the terms are accepted every later request
        // runs at once.
        if (App.preferences.getBoolean(KEY_PRIVACY, false)) {
            action()
        } else {
            setPrivacyListener(fragment, action)
            openPrivacy()
        }
    }

    fun setPrivacyListener(fragment: Fragment?, action: () -> Unit) {
        pendingAction = action
    }

    fun openPrivacy() = router2.showDialog(PrivacyDialog())

    fun showPrivacy() = openPrivacy()

    /**
     * The dialog's accept: the waiting action runs, or, with none, the screen that opened the
     * dialog (the current one; MainActivity shows dialogs in its child manager) is told.
     */
    fun onPrivacyAccepted(target: Fragment? = null) {
        // The flag is written before checkPendingAction, which would otherwise return without
        // running the action.
        App.preferences.putBoolean(KEY_PRIVACY, true)
        if (pendingAction != null) checkPendingAction() else ((target ?: activity.currentFragment) as? PrivacyDialog.Callback)?.onPrivacyAccepted()
    }

    fun checkPendingAction() {
        if (!App.preferences.getBoolean(KEY_PRIVACY, false)) return
        val action = pendingAction ?: return
        // Clearing before running lets the action set a new pending action without having it
        // wiped.
        pendingAction = null
        action()
    }

    fun openStore(source: String) = openSubscription(source)

    fun openSubscription(source: String) {
        MyTracker.trackEvent("store_open", mapOf("name" to source))
        // The source string is matched against each Tracker.ProSource value; an unknown source
        // opens the store with an empty Bundle.
        openPro(Tracker.ProSource.values().firstOrNull { it.value == source }?.createBundle() ?: Bundle())
    }

    fun openPro(bundle: Bundle) = router2.openSubscription(bundle)

    fun openPremium(bundle: Bundle) = openPro(bundle)

    fun openPack(pack: ItemPack<*>, bundle: Bundle?) = router2.openPack(pack, bundle)

    fun openMediaPicker() = router2.openGallery()

    fun trackEvent(name: String) = MyTracker.trackEvent(name)

    /**
     * A value passed without its bit in set is dropped and the old field kept. processing defaults
     * to None, so PROCESSING must be in set whenever a step is named.
     */
    private fun Project.change(
        set: Int,
        sources: SourceComposite? = null,
        cutProcessing: SourceComposite? = null,
        cutResult: Uri? = null,
        reverseResult: Uri? = null,
        stopResult: Uri? = null,
        speedResult: Uri? = null,
        toolsProcessing: ToolsProcessingData? = null,
        toolsResult: Uri? = null,
        processing: Processing = Processing.None
    ): Project = Project.`copy$default`(
        this, sources, null, cutProcessing, cutResult, null, reverseResult, stopResult, null, speedResult,
        toolsProcessing, toolsResult, null, Action.None, processing, null, ALL and set.inv()
    )

    companion object {
        private const val KEY_PRIVACY = "privacy_accepted"

        // Project.copy$default keeps each field whose bit is set; change() clears the bits of the
        // fields it sets.
        private const val SOURCES = 1
        private const val COLLAGE_STATE = 2
        private const val CUT_PROCESSING = 4
        private const val CUT_RESULT = 8
        // Bits 16, 128, 2048, 4096 and 16384 belong to fields that change() never sets. Among them
        // are the type (4096) and the speed processing (128) that SpeedFragment sets itself.
        private const val REVERSE_RESULT = 32
        private const val STOP_RESULT = 64
        private const val SPEED_RESULT = 256
        private const val TOOLS_PROCESSING = 512
        private const val TOOLS_RESULT = 1024
        private const val PROCESSING = 8192
        // ALL has all fifteen field bits set (2^15 - 1), so ALL and x.inv() clears only x's bits.
        private const val ALL = 32767
    }
}

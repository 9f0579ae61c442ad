/*
 * Routes the editor between its screens and drives the video editing flow from screen to screen. A
 * subclass chosen by build flavor is made by getInstance, and it wraps another MainRouter that
 * every screen-opening call is forwarded to. Incoming intents go through handleIntent, which
 * either names a screen in its extras or shares a video by action. The next method reads the state
 * of the current editing fragment and builds the next EditingData. The two complete methods then
 * pick the screen that follows once a cut or processing job returns an output path.
 */
package editor.video.motion.fast.slow.view.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.analytics.Tracker
import editor.video.motion.fast.slow.core.data.InApp
import editor.video.motion.fast.slow.core.data.InApps
import editor.video.motion.fast.slow.core.extensions.addToMedia
import editor.video.motion.fast.slow.core.extensions.deleteFile
import editor.video.motion.fast.slow.core.extensions.dimen
import editor.video.motion.fast.slow.core.utils.Flavor
import editor.video.motion.fast.slow.core.utils.PathHelper
import editor.video.motion.fast.slow.ffmpeg.entity.ActionType
import editor.video.motion.fast.slow.ffmpeg.entity.Frame
import editor.video.motion.fast.slow.ffmpeg.entity.Item
import editor.video.motion.fast.slow.ffmpeg.entity.Quality
import editor.video.motion.fast.slow.filter.Filter
import editor.video.motion.fast.slow.view.activity.MainActivity
import editor.video.motion.fast.slow.view.fragment.BaseEditFragment
import editor.video.motion.fast.slow.view.fragment.CutFragment
import editor.video.motion.fast.slow.view.fragment.MultiSpeedFragment
import editor.video.motion.fast.slow.view.fragment.MultiToolsFragment
import editor.video.motion.fast.slow.view.fragment.SpeedFragment
import editor.video.motion.fast.slow.view.fragment.StopMotionFragment
import editor.video.motion.fast.slow.view.fragment.ToolsFragment
import editor.video.motion.fast.slow.view.widget.MusicToolView
import editor.video.motion.fast.slow.view.widget.SpeedSeekBar
import editor.video.motion.fast.slow.view.widget.editor.model.TextModelView
import editor.video.motion.fast.slow.view.widget.modifier.MultiSpeedView
import editor.video.motion.fast.slow.view.widget.modifier.MultiToolsView
import editor.video.motion.fast.slow.view.widget.range.simple.StateImageView
import editor.video.motion.fast.slow.view.widget.sub.MusicPathStateView
import java.io.File

/**
 * Implements MainRouter and also holds one, so the navigation calls below are forwarded while the
 * flow logic in next and the complete methods stays here; context is used for dialogs, media
 * registration and path lookup.
 */
abstract class RouterController(val context: Context, val router: MainRouter) :
        MainRouter {

    companion object {

        /**
         * Extra keys written by openToolsByFile and read back by handleIntent and handleScreen.
         */
        const val KEY_SCREEN = "SCREEN"
        const val KEY_FILE = "FILE"
        const val KEY_IS_SOURCE_GALLERY = "GALLERY"

        /**
         * Values that may arrive under KEY_SCREEN; handleScreen maps each one to the screens it
         * opens, and any other value is treated like SCREEN_MAIN.
         */
        const val SCREEN_MAIN = "main"
        const val SCREEN_DONATION = "donation"
        const val SCREEN_PRO = "pro"
        const val SCREEN_CONTEST = "halloween"
        const val SCREEN_STORE = "store"
        const val SCREEN_TOOLS = "tools"

        /**
         * The build flavor picks the subclass. Checks run in order and the first match wins; a
         * build that matches none falls back to the Lordevio controller.
         */
        fun getInstance(context: Context, router: MainRouter) = when {
            Flavor.isSlow() -> SlowRouterController(context, router)
            Flavor.isStop() -> StopRouterController(context, router)
            Flavor.isReverse() -> ReverseRouterController(context, router)
            Flavor.isFast() -> FastRouterController(context, router)
            else -> LordevioRouterController(context, router)
        }

        /**
         * Relaunches MainActivity with the tools screen requested in extras, so the request
         * reaches handleIntent and then the SCREEN_TOOLS branch of handleScreen, which rebuilds
         * the EditingData there from KEY_FILE and the gallery flag.
         */
        fun openToolsByFile(activity: Activity, file: File, isSourceFromGallery: Boolean = false) {
            EditingData().copy(effect = ActionType.Tools, tempAction = ActionType.Tools).copy(source = file.toUri())
            activity.startActivity(Intent(activity, MainActivity::class.java)
                    .putExtra(KEY_SCREEN, SCREEN_TOOLS)
                    .putExtra(KEY_FILE, file.toString())
                    .putExtra(KEY_IS_SOURCE_GALLERY, isSourceFromGallery))
        }
    }

    /**
     * Returns true only when the intent led to a screen being opened. A null intent returns false;
     * one without extras is still handled by its action.
     */
    fun handleIntent(intent: Intent?): Boolean {
        intent ?: return false
        val extras: Bundle? = intent.extras
        if (extras != null) {
            if (extras.containsKey(KEY_SCREEN)) {
                val screen: String? = extras.getString(KEY_SCREEN)
                // Taking the screen key off the intent means that handling the same Intent object
                // again finds no screen and falls through to its action; the other extras are
                // still passed to handleScreen.
                intent.removeExtra(KEY_SCREEN)
                if (screen != null) {
                    return handleScreen(screen, extras)
                }
            }
        }
        val action: String? = intent.action
        if (action != null) {
            when (action) {
                Intent.ACTION_VIEW -> {
                    // A viewed video becomes the source of a fresh EditingData, and the user
                    // starts on the effect chooser.
                    openChooseEffect(EditingData().copy(source = intent.data))
                    return true
                }
                Intent.ACTION_SEND -> {
                    // A shared video comes in as a content Uri in EXTRA_STREAM and is turned into
                    // a file path; a missing stream or an unresolved path makes the call return
                    // false, so no screen opens.
                    val stream: Uri? = intent.getParcelableExtra(Intent.EXTRA_STREAM)
                    stream ?: return false
                    val path: String = PathHelper.getPath(context, stream) ?: return false
                    openChooseEffect(EditingData().copy(source = path.toUri()))
                    return true
                }
            }
        }
        return false
    }

    /**
     * Always returns true. Every branch except SCREEN_TOOLS opens the effect chooser first, so
     * donation, pro, contest and store are shown over it and the chooser is what remains below.
     */
    open fun handleScreen(screenName: String, params: Bundle) = when (screenName) {
        SCREEN_MAIN -> {
            openChooseEffect()
            true
        }
        SCREEN_DONATION -> {
            openChooseEffect()
            showDonation(true)
            true
        }
        SCREEN_PRO -> {
            openChooseEffect()
            openInApp(InApps.PRO)
            true
        }
        SCREEN_CONTEST -> {
            openChooseEffect()
            showContest()
            true
        }
        SCREEN_STORE -> {
            openChooseEffect()
            openStore()
            true
        }
        SCREEN_TOOLS -> {
            // KEY_FILE must be present, because a missing name fails on the non-null assertion
            // below. A missing gallery flag reads as false.
            val data = EditingData().copy(effect = ActionType.Tools, tempAction = ActionType.Tools)
            val fileName = params.getString(KEY_FILE)
            val isFromGallery = params.getBoolean(KEY_IS_SOURCE_GALLERY)
            openTools(data.copy(source = File(fileName!!).toUri(), isSourceFromGallery = isFromGallery), false)
            true
        }
        else -> {
            openChooseEffect()
            true
        }
    }

    /**
     * Each flavor subclass supplies its own back handling for the current fragment.
     */
    abstract fun back(current: Fragment): Boolean

    /**
     * Chooses the next step from the type of the current fragment. The query, when it is a Uri, is
     * carried as the text overlay (textUri), and for the tools screens any non-null query forces
     * processing. A fragment of any other type does nothing.
     */
    open fun next(current: Fragment, query: Any? = null) {
        when (current) {
            is CutFragment -> {
                val data = current.data!!
                val player = current.player()
                // When trimming is skipped, no cut job runs and the untouched source is recorded
                // as cutSource before going straight to the effect screen. Otherwise the cut runs
                // first, and nextCutCompletePrecessing continues once it finishes.
                if (player.isSkipTrim()) {
                    Tracker.trim(false, player.player.status.duration)
                    when (data.effect) {
                        ActionType.Fast, ActionType.Slow -> openSpeed(data.copy(cutSource = data.source), true)
                        ActionType.MultiSpeed -> openMultiSpeed(data.copy(cutSource = data.source), true)
                        else -> openProcessing(data.copy(cutSource = data.source), true)
                    }
                } else {
                    Tracker.trim(true, player.player.status.duration)
                    openCutProcessing(data.copy(cutSource = data.source,
                            cutStart = player.startPosition,
                            cutEnd = player.endPosition), true)
                }
            }
            is SpeedFragment -> {
                val data = current.data!!
                val player = current.player()
                // statisticSpeed is only sent to the tracker; speed() is the value applied to the
                // video and compared with 1.0 below.
                val speed = player.findViewById<SpeedSeekBar>(R.id.speedSeekBar).statisticSpeed()
                val effect = player.findViewById<SpeedSeekBar>(R.id.speedSeekBar).speed()
                Tracker.applyEffect(data.effect, speed)
                // A speed of exactly 1.0 means the video is unchanged, so no processing job runs:
                // new-app builds export the source at once, and the others go on to the tools
                // screen.
                if (effect == 1.0f) {
                    if (Flavor.isNewApp()) {
                        // tempTools equal to the source keeps the source from being deleted
                        completeAddMedia(data.copy(tempTools = data.source), data.source.toString())
                    } else {
                        openTools(data, false)
                    }
                } else {
                    // Reverse goes to processing at high quality without the watermark dialog; the
                    // other effects carry the speed and the player's start and end positions into
                    // the dialog, which then starts processing.
                    if (data.effect == ActionType.Reverse) {
                        openProcessing(data.copy(speedSource = data.source,
                                mute = false,
                                quality = Quality.HIGH), true)

                    } else {
                        openWatermarkDialog(current, data.copy(
                                speedSource = data.source,
                                speed = effect,
                                mute = false,
                                effectStart = player.startPosition,
                                effectEnd = player.endPosition))
                    }
                }
            }
            is ToolsFragment -> {
                val data = current.data!!
                val video = current.playerView()!!
                val filter = current.applyFilter()
                val frame = current.applyFrame()
                Tracker.filter(filter)
                Tracker.frame(frame)

                // resolveFilters receives the chosen filter and frame before the branch below, so
                // it runs whether or not the video is processed.
                App.pushes().resolveFilters(data, filter, frame)

                // A muted sound button counts as an audio change just like a picked music track.
                // For example, sound on with no track gives false, while sound off gives true even
                // with no track.
                val musicEnabled = if (current.requireView().findViewById<StateImageView>(R.id.sound).isOff()) true else {
                    val music = current.requireView().findViewById<MusicToolView>(R.id.toolsMusic)
                    music.findViewById<MusicPathStateView>(R.id.music).path != null
                }
                val speed = current.requireView().findViewById<SpeedSeekBar>(R.id.speedSeekBar).speed()
                // Only a fully untouched video skips processing: no frame, no filter, no text
                // query, no audio change and speed 1.0. In that case the source file itself is
                // added to media and marked as tempTools, and completeAddMedia is not involved.
                if (frame == Frame.NONE && filter == Filter.NONE && query == null && !musicEnabled
                        && speed == 1.0f) {
                    addToMedia(File(data.source!!.path), current.context!!)
                    openCompleted(data.copy(tempTools = data.source), true)
                } else {
                    // Anything else goes through the quality dialog first. The dialog copies this
                    // data with the chosen quality and then opens processing.
                    openSpeedQuality(data.copy(effect = ActionType.Tools,
                            toolsSource = data.source,
                            speed = current.requireView().findViewById<SpeedSeekBar>(R.id.speedSeekBar).speed(),
                            effectStart = video.player.leftApplyEffect,
                            effectEnd = video.player.rightApplyEffect,
                            musicApplyStart = video.player.leftApplyAudio,
                            musicApplyEnd = video.player.rightApplyAudio,
                            musicStart = video.player.audioOffset,
                            mute = current.requireView().findViewById<StateImageView>(R.id.sound).isOff(),
                            audio = current.requireView().findViewById<MusicToolView>(R.id.toolsMusic).findViewById<MusicPathStateView>(R.id.music).path,
                            filter = filter,
                            frame = frame,
                            textUri = query as? Uri))
                }
            }
            is MultiSpeedFragment -> {
                val data = current.data!!
                val multiView = current.requireView().findViewById<MultiSpeedView>(R.id.multiSpeed)
                val properties = multiView.manager.storage.result()
                // Processing runs when the multi-speed result holds a speed change, or when
                // hasWatermark() is true even without one; otherwise the source passes unchanged
                // to the multi-tools screen.
                if (properties.hasSpeed() || App.purchases().hasWatermark()) {
                    openProcessing(data.copy(speedSource = data.source,
                            mute = false,
                            quality = Quality.HIGH,
                            properties = properties), true)
                } else {
                    openMultiTools(data)
                }
            }
            is MultiToolsFragment -> {
                val data = current.data!!
                val multiView = current.requireView().findViewById<MultiToolsView>(R.id.multiTools)
                val properties = multiView.manager.storage.result()
                val video = current.player()
                // Same audio test as the tools branch: muted sound or a chosen music path counts
                // as enabled.
                val musicEnabled = if (current.requireView().findViewById<StateImageView>(R.id.sound).isOff()) true else {
                    val music = current.requireView().findViewById<MusicToolView>(R.id.toolsMusic)
                    music.findViewById<MusicPathStateView>(R.id.music).path != null
                }
                // Effects here come from the multi-tools storage result, meaning filters or
                // frames; there is no speed check in this branch.
                val hasEffects = properties.hasFilters() || properties.hasFrames()
                if (!musicEnabled && !hasEffects && query == null) {
                    addToMedia(File(data.source!!.path), current.context!!)
                    openCompleted(data.copy(tempTools = data.source), true)
                } else {
                    // Multi-tools processing always uses high quality, with no quality dialog.
                    // Audio offsets are taken from the player, and the source is kept as
                    // toolsSource.
                    openProcessing(data.copy(
                            effect = ActionType.MultiTools,
                            mute = current.requireView().findViewById<StateImageView>(R.id.sound).isOff(),
                            audio = current.requireView().findViewById<MusicToolView>(R.id.toolsMusic).findViewById<MusicPathStateView>(R.id.music).path,
                            quality = Quality.HIGH,
                            musicApplyStart = video.leftApplyAudio,
                            musicApplyEnd = video.rightApplyAudio,
                            musicStart = video.audioOffset,
                            toolsSource = data.source,
                            properties = properties,
                            textUri = query as? Uri), true)
                }
            }
            is StopMotionFragment -> {
                val data = current.data!!
                // Calls initStart on the pushes object before the stop-motion processing job is
                // opened.
                App.pushes().initStart()
                openProcessing(data.copy(effect = ActionType.StopMotion, mute = false, quality = Quality.HIGH))
            }
        }
    }

    /**
     * Continues after a cut job. The cut output becomes the new source, the pre-cut source is kept
     * as cutSource and tempCut is cleared. Reverse goes straight to processing, MultiSpeed to its
     * editor, and every other effect to the speed screen. A null output fails on the assertion.
     */
    fun nextCutCompletePrecessing(data: EditingData, output: String?) {
        val newAction = data.copy(cutSource = data.source, source = File(output!!).toUri(), tempCut = null)
        when (data.effect) {
            ActionType.Reverse -> openProcessing(newAction, false)
            ActionType.MultiSpeed -> openMultiSpeed(newAction)
            else -> openSpeed(newAction, false)
        }
    }

    /**
     * Continues after a processing job. Fast, Slow, Reverse, MultiSpeed and StopMotion all need a
     * non-null output, since each asserts it. Only the remaining effects handle a null output.
     */
    fun nextCompleteProcessing(data: EditingData, output: String?) {
        output?.apply { Tracker.processSuccessCompleteFirst(data) }
        when (data.effect) {
            ActionType.Fast, ActionType.Slow, ActionType.Reverse -> {
                Tracker.processSuccessCompleteFirst(data)
                // New-app builds export the processed video and finish; the others reopen tools on
                // the processed file, so filters can still be added.
                if (Flavor.isNewApp()) {
                    completeAddMedia(data, output!!)
                } else {
                    openTools(data.copy(source = output!!.toUri()))
                }
            }
            ActionType.MultiSpeed -> {
                Tracker.processSuccessCompleteFirst(data)
                openMultiTools(data.copy(source = output!!.toUri()))
            }
            ActionType.StopMotion -> {
                Tracker.processSuccessCompleteFirst(data)
                // Stop-motion output is passed on as a Fast effect with tempAction set to
                // StopMotion, so the user next adjusts its speed on the speed screen.
                openSpeed(data.copy(tempAction = ActionType.StopMotion, effect = ActionType.Fast, source = output!!.toUri()))
            }
            else -> {
                // For Tools and other effects, a non-null output is exported to media; a null
                // output sends the user back to a flavor-specific start screen, which the slow
                // flavor puts the tools back over.
                if (output != null) {
                    completeAddMedia(data, output)
                } else {
                    Tracker.processSuccessCompleteFirst(data)
                    if (Flavor.isSlow() || Flavor.isReverse() || Flavor.isFast()) {
                        openVideos(data)
                    } else if (Flavor.isStop()) {
                        openStopMotion(data)
                    } else {
                        openChooseEffect()
                    }
                    if (Flavor.isSlow()) {
                        openTools(data)
                    }
                }
            }
        }
    }

    /**
     * Registers the output with the media store, then removes the previous tools temp file unless
     * it is the source itself. The completed screen then gets the output as its new tempTools. For
     * example, the speed branch of next passes tempTools equal to source, so no file is deleted
     * there.
     */
    fun completeAddMedia(data: EditingData, output: String) {
        addToMedia(File(output), context)
        if (data.tempTools != data.source) {
            deleteFile(data.tempTools)
        }
        openCompleted(data.copy(tempTools = output.toUri()))
    }

    /**
     * The dialog uses the normal dimen as padding on all four sides and fills the width. Only the
     * high, medium and low views start processing and close it; a click anywhere else leaves it
     * open with nothing chosen.
     */
    private fun openSpeedQuality(data: EditingData) {
        val padding = context.dimen(R.dimen.normal).toInt()
        DialogPlus.newDialog(context)
                .setContentHolder(ViewHolder(R.layout.layout_quality))
                .setOnClickListener { plus, view ->
                    val quality = when (view.id) {
                        R.id.high -> Quality.HIGH
                        R.id.medium -> Quality.MEDIUM
                        R.id.low -> Quality.LOW
                        else -> null
                    }
                    if (quality != null) {
                        Tracker.quality(quality)
                        // Processing starts before the dialog is dismissed, and the chosen quality
                        // is recorded with the tracker.
                        openProcessing(data.copy(quality = quality), true)
                        plus.dismiss()
                    }
                }
                .setPadding(padding, padding, padding, padding)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setExpanded(true)
                .create()
                .show()
    }

    private fun openWatermarkDialog(current: Fragment, data: EditingData) {
        // A watermark check is only possible when the fragment is a BaseEditFragment; for any
        // other fragment, or when hasWatermark() is false, processing starts at once in the else
        // branch.
        val purchases = (current as? BaseEditFragment)?.purchaseRepository
        if (purchases != null && purchases.hasWatermark()) {
            App.preferences().apply {
                when {
                    // The stored preference can turn the dialog off, and then processing starts as
                    // if "later" had been chosen.
                    !needToShowWatermarkDialog() -> openProcessing(data, true)
                    else -> {
                        val padding = context.dimen(R.dimen.normal).toInt()
                        DialogPlus.newDialog(context)
                                .setContentHolder(ViewHolder(R.layout.layout_watermark_dialog))
                                .setOnClickListener { plus, view ->
                                    when (view.id) {
                                        // Buying starts the watermark purchase from the fragment
                                        // and closes the dialog without starting processing, so
                                        // the user stays on the current screen.
                                        R.id.buy -> {
                                            (current as? BaseEditFragment)?.purchase(InApps.WATERMARK)
                                            plus.dismiss()
                                        }
                                        // Choosing later processes the same data that the dialog
                                        // was opened with.
                                        R.id.later -> {
                                            openProcessing(data, true)
                                            plus.dismiss()
                                        }
                                    }
                                }
                                .setPadding(padding, padding, padding, padding)
                                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                                .setExpanded(true)
                                .create()
                                .show()
                    }
                }
            }
        } else {
            openProcessing(data, true)
        }
    }

    /**
     * This and every override below pass their arguments unchanged to the wrapped router; this
     * class adds no logic to them, so screen changes come only from that router's code.
     */
    override fun backTo(className: String, fromUser: Boolean) {
        router.backTo(className, fromUser)
    }

    override fun showPopUpDonation() {
        router.showPopUpDonation()
    }

    override fun openEditText(textViewModelView: TextModelView, parent: Fragment?) {
        router.openEditText(textViewModelView, parent)
    }

    override fun openStickers(parent: Fragment?) {
        router.openStickers(parent)
    }

    /**
     * Called from next and nextCompleteProcessing when multi-speed work ends, whether or not a
     * processing job ran.
     */
    override fun openMultiTools(data: EditingData, fromUser: Boolean) {
        router.openMultiTools(data, fromUser)
    }

    override fun openMultiSpeed(data: EditingData, fromUser: Boolean) {
        router.openMultiSpeed(data, fromUser)
    }

    override fun openStopMotionGallery() {
        router.openStopMotionGallery()
    }

    override fun openStopMotion(data: EditingData, fromUser: Boolean, isReplace: Boolean) {
        router.openStopMotion(data, fromUser, isReplace)
    }

    override fun openStore(item: Item?, userVideo: Uri?, fromUser: Boolean) {
        router.openStore(item, userVideo, fromUser)
    }

    override fun openInstagram() {
        router.openInstagram()
    }

    override fun openVk() {
        router.openVk()
    }

    /**
     * Called from the Cut branch of next when a trim range is set; its output returns through
     * nextCutCompletePrecessing.
     */
    override fun openCutProcessing(data: EditingData, fromUser: Boolean) {
        router.openCutProcessing(data, fromUser)
    }

    /**
     * Most paths in next end here, from the quality dialog, the watermark dialog or directly;
     * nextCompleteProcessing handles the job's output.
     */
    override fun openProcessing(data: EditingData, fromUser: Boolean) {
        router.openProcessing(data, fromUser)
    }

    /**
     * Reached from handleScreen for SCREEN_TOOLS, from speed 1.0 on older builds, and after
     * processing on the slow flavor.
     */
    override fun openTools(data: EditingData, fromUser: Boolean, resetBackStack: Boolean) {
        router.openTools(data, fromUser, resetBackStack)
    }

    override fun openVideos(data: EditingData, fromUser: Boolean, isReplace: Boolean) {
        router.openVideos(data, fromUser, isReplace)
    }

    override fun popBackStack(fromUser: Boolean) {
        router.popBackStack(fromUser)
    }

    /**
     * Both export paths end here: completeAddMedia and the untouched-video branches in next.
     */
    override fun openCompleted(data: EditingData, fromUser: Boolean) {
        router.openCompleted(data, fromUser)
    }

    override fun showAlertInterrupt(callback: () -> Unit) {
        router.showAlertInterrupt(callback)
    }

    override fun showRewordedWatermark() {
        router.showRewordedWatermark()
    }

    override fun clearStack() {
        router.clearStack()
    }

    override fun showPrivacyPolicy() {
        router.showPrivacyPolicy()
    }

    override fun showPopupPrivacyPolicy() {
        router.showPopupPrivacyPolicy()
    }

    override fun showContest() {
        router.showContest()
    }

    /**
     * handleScreen passes true when the donation screen is requested through intent extras.
     */
    override fun showDonation(fromPush: Boolean) {
        router.showDonation(fromPush)
    }

    override fun openInApp(inApp: InApp, userVideo: Uri?, fromUser: Boolean, resume: Boolean, screenTitle: Boolean) {
        router.openInApp(inApp, userVideo, fromUser, resume, screenTitle)
    }

    override fun openSpeed(data: EditingData, fromUser: Boolean) {
        router.openSpeed(data, fromUser)
    }

    /**
     * handleScreen calls this first for every screen except tools, so overlay screens open above
     * it.
     */
    override fun openChooseEffect(data: EditingData, fromUser: Boolean) {
        router.openChooseEffect(data, fromUser)
    }

    override fun openCut(data: EditingData, fromUser: Boolean, isReplace: Boolean, resetBackStack: Boolean) {
        router.openCut(data, fromUser, isReplace, resetBackStack)
    }
}

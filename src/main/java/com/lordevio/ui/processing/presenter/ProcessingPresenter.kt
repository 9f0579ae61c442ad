/*
 * Connects one processing screen to the command service. start registers a broadcast receiver for
 * a command id and sends the project to CommandIntentService; the receiver's progress, error and
 * success callbacks then go to whichever ProcessingView is attached. The view and the receiver are
 * held apart: detach only silences the callbacks, while pause stops listening. cancel stops
 * listening, sends a kill request and asks the view to leave.
 */
package com.lordevio.ui.processing.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lordevio.core.ffmpeg.service.CommandIntentService
import com.lordevio.ui.router.Project
import editor.video.motion.fast.slow.ffmpeg.service.CommandBroadcastReceiver

/**
 * Hands a project to the processing service under a command id and passes what the service
 * reports for that id to the attached screen. A command that ended while the screen was away is
 * reported again when the screen starts it again.
 */
class ProcessingPresenter(private val context: Context) : CommandBroadcastReceiver.CommandListener {

    private var view: ProcessingView? = null
    private var receiver: BroadcastReceiver? = null

    fun attach(view: ProcessingView) {
        this.view = view
    }

    fun start(id: Long, project: Project) {
        // Any receiver from an earlier start is unregistered first, so only one command id is
        // listened to at a time.
        pause()
        receiver = CommandBroadcastReceiver.register(context, this, id)
        // No receiver: the command's outcome was saved and has just been reported.
        if (receiver != null) send(Intent(context, CommandIntentService::class.java)
            .putExtra(EXTRA_TYPE, TYPE_EDITING_DATA).putExtra(EXTRA_ID, id).putExtra(EXTRA_DATA, project))
    }

    fun pause() {
        CommandBroadcastReceiver.unregister(context, receiver)
        receiver = null
    }

    fun detach() {
        view = null
    }

    /** Stops the command and leaves the screen. */
    fun cancel() {
        pause()
        // The kill request carries no command id.
        send(Intent(context, CommandIntentService::class.java).putExtra(EXTRA_TYPE, TYPE_KILL_PROCESS))
        view?.requestCancel()
    }

    private fun send(intent: Intent) {
        context.startService(intent)
    }

    override fun onProgress(progress: Int, part: Int, countParts: Int) {
        view?.onProgress(progress, part, countParts)
    }

    override fun onError(errorMsg: Int) {
        view?.onError(errorMsg)
    }

    override fun onSuccess(output: String?) {
        // A success that comes with no output path is not passed on.
        output?.let { view?.onSuccess(it) }
    }

    companion object {
        private const val EXTRA_TYPE = "extra.TYPE"
        private const val EXTRA_ID = "extra.ID"
        private const val EXTRA_DATA = "extra.DATA"
        private const val TYPE_EDITING_DATA = "type.EDITING_DATA"
        private const val TYPE_KILL_PROCESS = "type.KILL_PROCESS"
    }
}

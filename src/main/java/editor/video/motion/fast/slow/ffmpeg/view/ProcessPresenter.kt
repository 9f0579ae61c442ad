/*
 * Bridges a ProcessView and the background command service. register hooks this presenter to
 * CommandBroadcastReceiver for an id and then sends the editing data to CommandIntentService.
 * Received events are forwarded to whatever view is bound at that moment. They are dropped while
 * no view is bound. bind/unbind and register/unregister are separate pairs.
 */
package editor.video.motion.fast.slow.ffmpeg.view

import android.content.BroadcastReceiver
import android.content.Context

import editor.video.motion.fast.slow.core.utils.Dev
import editor.video.motion.fast.slow.ffmpeg.service.CommandBroadcastReceiver
import editor.video.motion.fast.slow.ffmpeg.service.CommandIntentService
import editor.video.motion.fast.slow.view.router.EditingData

import javax.inject.Inject

open class ProcessPresenter @Inject constructor(val context: Context)
    : CommandBroadcastReceiver.CommandListener {

    private var broadcastReceiver: BroadcastReceiver? = null

    var view: ProcessView? = null

    fun bind(view: ProcessView) {
        this.view = view
    }

    /**
     * The receiver is registered before the data is sent, so events for this id that come back
     * right away are not missed.
     */
    open fun register(id: Long, data: EditingData) {
        broadcastReceiver = CommandBroadcastReceiver.register(context, this, id)
        CommandIntentService.sendCommandData(context, id, data)
    }

    override fun onError(errorMsg: Int) {
        view?.onError(errorMsg)
    }

    override fun onProgress(progress: Int, part: Int, countParts: Int) {
        view?.onProgress(progress, part, countParts)
    }

    override fun onSuccess(output: String?) {
        Dev.e("onSuccess $view $output")
        view?.onSuccess(output)
    }

    fun unbind() {
        view = null
    }

    /**
     * If register was never called, the receiver field is still null when it is passed on.
     */
    fun unregister() {
        CommandBroadcastReceiver.unregister(context, broadcastReceiver)
    }
}

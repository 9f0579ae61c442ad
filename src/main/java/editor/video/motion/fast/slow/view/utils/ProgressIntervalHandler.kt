/*
 * Polls the player's seek position and passes it to each registered listener, keeping one delayed
 * message queued that re-posts itself after every delivery. Registering or unregistering restarts
 * the loop while any listener remains and removes the pending message once the list is empty,
 * which stops polling.
 */
package editor.video.motion.fast.slow.view.utils

import android.net.Uri
import android.os.Handler
import android.os.Message
import editor.video.motion.fast.slow.view.player.MyPlayer

class ProgressIntervalHandler(private val videoPlayer: MyPlayer<Uri>,
                              private val updateInterval: Long = DEFAULT_INTERVAL) : Handler() {
    private var listeners: List<IntervalListener> = emptyList()

    override fun handleMessage(msg: Message) {
        if (msg.what == MSG_UPDATE_PROGRESS) {
            val position = videoPlayer.seek
            listeners.forEach { it.interval(position) }
            nextMessage()
        }
    }

    /**
     * A null or already-registered listener is not added, but nextMessage still runs because also
     * is applied to the nullable result.
     */
    fun register(listener: IntervalListener?) {
        listener
            ?.takeUnless { listeners.contains(it) }
            ?.let {
                listeners += it
            }
            .also { nextMessage() }
    }

    private fun canSend() = listeners.isEmpty()

    private fun nextMessage() {
        if (canSend()) {
            clearQuery()
        } else {
            sendMessage()
        }
    }

    fun unregister(listener: IntervalListener?) {
        listener?.also {
            listeners -= it
        }
        nextMessage()
    }

    private fun clearQuery() {
        removeMessages(MSG_UPDATE_PROGRESS)
    }

    private fun sendMessage() {
        // The hasMessages check keeps at most one update pending, so repeated register calls do
        // not shorten the interval.
        if (!hasMessages(MSG_UPDATE_PROGRESS)) {
            sendMessageDelayed(obtainMessage(MSG_UPDATE_PROGRESS), updateInterval)
        }
    }

    companion object {
        private const val MSG_UPDATE_PROGRESS = 1024
        const val DEFAULT_INTERVAL: Long = 40
    }

    interface IntervalListener {
        fun interval(value: Float)
    }
}

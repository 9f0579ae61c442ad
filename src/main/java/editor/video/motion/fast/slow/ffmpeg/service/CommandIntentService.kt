/*
 * Receives editing jobs as service intents and passes each job id and its EditingData to the
 * injected CommandHandler. sendCommandData is the sending side: it packs the id, a type tag and
 * the data into an explicit intent and starts the service. Any type tag other than the
 * editing-data one makes onHandleIntent throw.
 */
package editor.video.motion.fast.slow.ffmpeg.service

import android.app.IntentService
import android.content.Context
import android.content.Intent

import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.view.router.EditingData

import javax.inject.Inject

class CommandIntentService : IntentService("CodecIntentService") {

    @Inject
    lateinit var handler: CommandHandler

    /**
     * Injection runs at construction, so handler is set before any intent is handled.
     */
    init {
        App.appComponent.inject(this)
    }

    /**
     * IntentService handles intents one at a time on a worker thread, so executeCommand runs off
     * the main thread.
     */
    override fun onHandleIntent(intent: Intent?) {
        intent ?: return
        when (intent.getStringExtra(EXTRA_TYPE)) {
            TYPE_EDITING_DATA -> {
                // A missing id extra becomes -1L.
                val id: Long = intent.getLongExtra(EXTRA_ID, -1L)
                // This throws if the intent has no data extra.
                val data: EditingData = intent.getParcelableExtra(EXTRA_DATA)!!
                handler.executeCommand(id, data)
            }
            else -> throw IllegalArgumentException("${intent.getStringExtra(EXTRA_TYPE)} is not supported")
        }
    }

    companion object {
        private const val EXTRA_TYPE = "extra.TYPE"
        private const val EXTRA_ID = "extra.ID"
        private const val EXTRA_DATA = "extra.DATA"

        private const val TYPE_EDITING_DATA = "type.EDITING_DATA"

        fun sendCommandData(context: Context, id: Long, data: EditingData) {
            val intent = Intent(context, CommandIntentService::class.java)
                    .apply {
                        putExtra(EXTRA_ID, id)
                        putExtra(EXTRA_TYPE, TYPE_EDITING_DATA)
                        putExtra(EXTRA_DATA, data)
                    }
            context.startService(intent)
        }
    }
}

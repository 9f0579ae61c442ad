/*
 * Carries a processing job's progress, failure or result, keyed by a Long job id, from the worker
 * side to a UI listener through in-process local broadcasts. Senders call broadcastProgress,
 * broadcastError or broadcastSuccess, and the last two first record the final outcome in the
 * command preferences. That record lets a listener that registers after the job has ended still
 * get the outcome. register checks the record before listening and, on a match, answers the
 * listener at once instead of returning a receiver. unregister accepts null, so whatever register
 * returned can be passed back without a check.
 */
package editor.video.motion.fast.slow.ffmpeg.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.ffmpeg.CommandPreference
import editor.video.motion.fast.slow.ffmpeg.entity.ErrorType

/**
 * One instance serves one job id and one listener, and is created only through register.
 */
class CommandBroadcastReceiver constructor(
        val id: Long,
        val listener: CommandListener
) : BroadcastReceiver() {

    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun onReceive(context: Context?, intent: Intent?) {
        // An intent without an id extra reads as -1, so it is dropped unless this receiver's id is
        // also -1. Every receiver therefore reacts only to its own job even though all share the
        // same actions.
        if (intent == null || intent.getLongExtra(KEY_ID_VALUE, -1) != id) return
        when (intent.action) {
            ACTION_RESULT_SUCCESS -> listener.onSuccess(intent.getStringExtra(KEY_SUCCESS_OUTPUT))
            // If the error extra is missing, the generic unknown-error string resource is passed
            // instead.
            ACTION_RESULT_ERROR -> listener.onError(intent.getIntExtra(KEY_ERROR_VALUE, R.string.error_unknown))
            // Each missing progress extra arrives as -1.
            ACTION_RESULT_PROGRESS -> listener.onProgress(
                    intent.getIntExtra(KEY_PROGRESS_VALUE, -1),
                    intent.getIntExtra(KEY_PROGRESS_NUM_PART, -1),
                    intent.getIntExtra(KEY_PROGRESS_COUNT_PARTS, -1)
            )
            else -> {
            }
        }
    }

    /**
     * errorMsg is a string resource id, not display text.
     */
    interface CommandListener {
        fun onSuccess(output: String?)
        fun onError(errorMsg: Int)
        fun onProgress(progress: Int, part: Int, countParts: Int)
    }

    companion object {
        private const val ACTION_RESULT_SUCCESS = "action.ACTION_CMD_RESULT_SUCCESS"
        private const val ACTION_RESULT_ERROR = "action.ACTION_CMD_RESULT_ERROR"
        private const val ACTION_RESULT_PROGRESS = "action.ACTION_CMD_RESULT_PROGRESS"

        private const val KEY_ID_VALUE = "key.ID"
        private const val KEY_SUCCESS_OUTPUT = "key.OUTPUT"
        private const val KEY_ERROR_VALUE = "key.ERROR"
        private const val KEY_PROGRESS_VALUE = "key.PROGRESS_VALUE"
        private const val KEY_PROGRESS_COUNT_PARTS = "key.PROGRESS_COUNT_PART"
        private const val KEY_PROGRESS_NUM_PART = "key.PROGRESS_NUM_PART"

        /**
         * Part and countParts default to 1, meaning a job with a single part.
         */
        fun broadcastProgress(context: Context, id: Long, progress: Int, part: Int = 1, countParts: Int = 1) {
            val localBroadcastManager = LocalBroadcastManager.getInstance(context)
            val intent = Intent(ACTION_RESULT_PROGRESS).apply {
                putExtra(KEY_ID_VALUE, id)
                putExtra(KEY_PROGRESS_VALUE, progress)
                putExtra(KEY_PROGRESS_NUM_PART, part)
                putExtra(KEY_PROGRESS_COUNT_PARTS, countParts)
            }
            localBroadcastManager.sendBroadcast(intent)
        }

        fun broadcastError(context: Context, id: Long, errorMsg: Int) {
            // Only the id is saved for a failure, and it is saved before sending, so a listener
            // that registers later still learns of it.
            App.commandPreferences().saveError(id)
            val localBroadcastManager = LocalBroadcastManager.getInstance(context)
            val intent = Intent(ACTION_RESULT_ERROR).apply {
                putExtra(KEY_ID_VALUE, id)
                putExtra(KEY_ERROR_VALUE, errorMsg)
            }
            localBroadcastManager.sendBroadcast(intent)
        }

        fun broadcastSuccess(context: Context, id: Long, output: String? = null) {
            // The output is saved before the broadcast, so a late register can replay it even if
            // no receiver hears this intent.
            App.commandPreferences().saveSuccess(id, output)
            val localBroadcastManager = LocalBroadcastManager.getInstance(context)
            val intent = Intent(ACTION_RESULT_SUCCESS).apply {
                putExtra(KEY_ID_VALUE, id)
                putExtra(KEY_SUCCESS_OUTPUT, output)
            }
            localBroadcastManager.sendBroadcast(intent)
        }

        fun register(context: Context, listener: CommandListener, id: Long): BroadcastReceiver? {
            val filter = IntentFilter().apply {
                addAction(ACTION_RESULT_SUCCESS)
                addAction(ACTION_RESULT_ERROR)
                addAction(ACTION_RESULT_PROGRESS)
            }

            // The stored state holds the outcome of at most one finished job.
            val preference: CommandPreference = App.commandPreferences()
            val state = preference.state()
            // A finished job with this id is answered immediately. Because saveError stores no
            // message, a replayed failure always uses the UNKNOWN message instead of the original
            // one.
            if (state != null && state.id == id) {
                if (state.success) {
                    listener.onSuccess(state.output)
                } else {
                    listener.onError(ErrorType.UNKNOWN.messageRes)
                }
                // Null tells the caller that no receiver was registered and there is nothing to
                // unregister.
                return null
            } else {
                // State left over from a different job is reset before listening for this one.
                preference.reset()
            }

            return CommandBroadcastReceiver(id, listener).apply {
                LocalBroadcastManager.getInstance(context).registerReceiver(this, filter)
            }
        }

        fun unregister(context: Context, broadcastReceiver: BroadcastReceiver?) {
            // Null is the value register returns when it answered from stored state, so it is
            // simply ignored.
            broadcastReceiver ?: return
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
        }
    }
}

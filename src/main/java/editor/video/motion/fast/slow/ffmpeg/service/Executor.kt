/*
 * Defines the contract for running one command and killing work in progress. Listeners get
 * progress, success or error callbacks, and onStart and onFinish default to no-ops.
 */
package editor.video.motion.fast.slow.ffmpeg.service

import editor.video.motion.fast.slow.ffmpeg.entity.Command
import editor.video.motion.fast.slow.ffmpeg.entity.ErrorType

interface Executor {
    fun execute(command: Command, listener: Listener)
    fun kill()

    interface Listener {
        fun onStart(command: Command) = Unit
        fun onSuccess(command: Command)
        fun onError(command: Command, throwable: Throwable, errorType: ErrorType)
        fun onProgress(command: Command, progress: Int)
        fun onFinish(command: Command) = Unit
    }
}

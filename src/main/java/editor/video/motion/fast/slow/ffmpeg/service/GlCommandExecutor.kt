/*
 * Runs a Command through Mp4Composer with the command's filter and maps its callbacks onto
 * Executor.Listener. Composer progress is turned into an integer percentage. A failure whose text
 * contains "instantiate" leads to one retry with extract set to true. Any other failure, or a
 * failure during the retry, is tracked through remote config and reported as UNKNOWN. kill cancels
 * the composer held in the field.
 */
package editor.video.motion.fast.slow.ffmpeg.service

import android.content.Context

import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.ffmpeg.entity.Command
import editor.video.motion.fast.slow.ffmpeg.entity.ErrorType
import editor.video.motion.fast.slow.filter.composer.Mp4Composer

import javax.inject.Inject

class GlCommandExecutor @Inject constructor(val context: Context) : Executor {

    companion object {
        private const val ERROR_EXTRACTOR = "instantiate"
    }

    /**
     * Replaced on every execute, including the retry, so kill always cancels the composer started
     * most recently.
     */
    var composer: Mp4Composer? = null

    override fun execute(command: Command, listener: Executor.Listener) {
        execute(command, listener, false)
    }

    fun execute(command: Command, listener: Executor.Listener, extract: Boolean) {
        listener.onStart(command)
        composer = Mp4Composer(command.input, command.output)
                .filter(command.filter)
                .listener(object : Mp4Composer.Listener {
                    override fun onProgress(progress: Double) {
                        listener.onProgress(command, percentage(progress))
                    }

                    override fun onCompleted() {
                        listener.onSuccess(command)
                    }

                    override fun onCanceled() {
                        // A cancel, such as one caused by kill, reaches the listener as an UNKNOWN
                        // error with an IllegalStateException, not as success.
                        listener.onError(command, IllegalStateException(), ErrorType.UNKNOWN)
                    }

                    override fun onFailed(exception: Exception) {
                        // Extractor instantiation failures are retried in extract mode
                        if (!extract && exception.toString().contains(ERROR_EXTRACTOR)) {
                            // This retry starts again with extract set and calls onStart a second
                            // time; a failure in extract mode is reported as an error.
                            execute(command, listener, true)
                        } else {
                            App.remoteConfig().trackGlFailed()
                            listener.onError(command, exception, ErrorType.UNKNOWN)
                        }
                    }
                })
                .start(extract)
    }

    /**
     * Truncates rather than rounds, so 0.5 gives 50 and 0.999 gives 99.
     */
    fun percentage(progress: Double): Int {
        return (progress * 100).toInt()
    }

    override fun kill() {
        composer?.cancel()
    }
}

/*
 * Runs a Command through the FFmpeg wrapper and turns its callbacks into Executor.Listener events.
 * execute first calls init, which gets the FFmpeg instance and starts loading its binary the first
 * time only. It then passes the command with LOGLEVEL_ERROR appended. Output lines that do not
 * parse as progress are kept for the call and used to build the error on failure. The shared
 * ffmpeg field is also what kill stops.
 */
package editor.video.motion.fast.slow.ffmpeg.service

import android.content.Context
import android.util.Log

import com.crashlytics.android.Crashlytics

import editor.video.motion.fast.slow.ffmpeg.ProgressParser
import editor.video.motion.fast.slow.ffmpeg.ReportFabric
import editor.video.motion.fast.slow.ffmpeg.builder.CommandBuilder
import editor.video.motion.fast.slow.ffmpeg.entity.Command
import editor.video.motion.fast.slow.ffmpeg.entity.ErrorType
import editor.video.motion.fast.slow.ffmpeg.exceptions.VideoException
import editor.video.motion.fast.slow.libffmpeg.ExecuteBinaryResponseHandler
import editor.video.motion.fast.slow.libffmpeg.FFmpeg
import editor.video.motion.fast.slow.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException

import javax.inject.Inject

class FFmpegCommandExecutor @Inject constructor(val context: Context) : Executor {

    private val TAG = javaClass.simpleName

    /**
     * Stays null until the first execute; after that, init reuses it, so binary loading is tried
     * only on that first call.
     */
    var ffmpeg: FFmpeg? = null

    /**
     * Reports a binary load exception to the listener as ErrorType.EXECUTABLE. It does not stop
     * the execute call that follows.
     */
    private fun init(command: Command, listener: Executor.Listener) {
        if (ffmpeg == null) {
            ffmpeg = FFmpeg.getInstance(context)
            try {
                ffmpeg?.loadBinaryAsync()
            } catch (e: Exception) {
                e.printStackTrace()
                Crashlytics.logException(e)
                listener.onError(command, e, ErrorType.EXECUTABLE)
            }
        }
    }

    override fun kill() {
        ffmpeg?.killProcess()
    }

    /**
     * An exception from FFmpeg saying a command is already running is reported to the listener as
     * ErrorType.ALREADY, with no Listener.onStart.
     */
    override fun execute(command: Command, listener: Executor.Listener) {
        init(command, listener)
        // Created fresh for each call and captured by the handler below, so each command's failure
        // report holds only its own non-progress output.
        val logCommandList = ArrayList<String>()

        try {
            ffmpeg?.execute(command.getCommand() + CommandBuilder.LOGLEVEL_ERROR,
                    object : ExecuteBinaryResponseHandler() {
                        override fun onStart() {
                            Log.d(TAG, "Started: " + ReportFabric.createCommandReport(command))
                            listener.onStart(command)
                        }

                        override fun onProgress(message: String?) {
                            // Null or blank lines are dropped and never reach the error log list.
                            if (message != null && !message.isBlank()) {
                                Log.d(TAG, "Progress: $message")
                                val parse = ProgressParser.parse(message, command.finishTime)
                                // A -1 from the parser means the line was not progress. Such lines
                                // are kept for the failure report instead of being sent as
                                // progress.
                                if (parse != -1) {
                                    listener.onProgress(command, parse)
                                } else {
                                    logCommandList.add(message)
                                }
                            }
                        }

                        override fun onFailure(s: String?) {
                            Log.d(TAG, "Failure: " + ReportFabric.createCommandReport(command))
                            // The exception message and the error type both come from the
                            // collected output lines, so the type reflects what FFmpeg printed
                            // before failing.
                            listener.onError(command, VideoException(ReportFabric.errorReport(command, logCommandList)), ReportFabric.getErrorType(logCommandList))
                        }

                        override fun onSuccess(s: String?) {
                            Log.d(TAG, "Success: " + ReportFabric.createCommandReport(command))
                            listener.onSuccess(command)
                        }

                        override fun onFinish() {
                            Log.d(TAG, "Finished: " + ReportFabric.createCommandReport(command))
                            listener.onFinish(command)
                        }
                    })
        } catch (e: FFmpegCommandAlreadyRunningException) {
            e.printStackTrace()
            Crashlytics.logException(e)
            listener.onError(command, e, ErrorType.ALREADY)
        }
    }
}

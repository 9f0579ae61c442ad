/*
 * Runs one job at a time as an ordered stack of commands and reports its outcome through
 * CommandBroadcastReceiver. executeCommand kills current work, deletes leftover working files,
 * builds a StackCommand from the editing data and hands the first command to the executor. Each
 * success deletes that command's intermediate input, then either broadcasts the final output or
 * starts the stack's next command from inside the callback. An error clears the stack, wipes
 * working directories and the failed output, then broadcasts the error. The stackCommand field is
 * the only shared state: it blocks duplicate starts for the same id and is cleared when the job
 * ends.
 */
package editor.video.motion.fast.slow.ffmpeg.service

import android.content.Context

import com.crashlytics.android.Crashlytics

import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.core.extensions.deleteFile
import editor.video.motion.fast.slow.core.storage.Directory
import editor.video.motion.fast.slow.core.utils.Dev
import editor.video.motion.fast.slow.ffmpeg.CommandFabric
import editor.video.motion.fast.slow.ffmpeg.entity.Command
import editor.video.motion.fast.slow.ffmpeg.entity.ErrorType
import editor.video.motion.fast.slow.ffmpeg.entity.StackCommand
import editor.video.motion.fast.slow.view.router.EditingData

import java.io.File

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CommandHandler @Inject constructor(private val context: Context, private val executor: CommandExecutor) {

    /**
     * This field is non-null only while a job is in progress; it is set in executeCommand and
     * cleared on stack success or on error.
     */
    private var stackCommand: StackCommand? = null

    fun executeCommand(id: Long, editingData: EditingData) {
        Dev.e("CommandHandler, id: $id, ${stackCommand?.id}")
        // A repeat request for the id already running is ignored. Once the job ends the field is
        // null, so the same id runs again.
        if (stackCommand?.id == id) return
        stop()
        cleanFiles()
        stackCommand = CommandFabric.createCommand(id, editingData)
        startExecute(id, editingData)
    }

    private fun startExecute(id: Long, editingData: EditingData) {
        // A local copy keeps the null checks below valid even if the field is replaced.
        val stackCommand = this.stackCommand
        val command = stackCommand?.commands?.firstOrNull()
        if (stackCommand == null) {
            CommandBroadcastReceiver.broadcastError(context, id, ErrorType.UNKNOWN.messageRes)
        }
        if (command != null && stackCommand != null) {
            execute(editingData, stackCommand, command)
        } else {
            CommandBroadcastReceiver.broadcastError(context, id, ErrorType.UNKNOWN.messageRes)
        }
    }

    private fun execute(data: EditingData, stack: StackCommand, command: Command) {
        // The listener captures the stack it was started with, so callbacks update that stack
        // rather than whatever the field holds later.
        executor.execute(command, object : Executor.Listener {
            override fun onStart(command: Command) {
                stack.onStart(command)
            }

            override fun onSuccess(command: Command) {
                stack.onSuccess(command)
                cleanAfterSuccessCommand(data, command)
                if (stack.isSuccess()) {
                    cleanAfterSuccessStack()
                    CommandBroadcastReceiver.broadcastSuccess(context, stack.id, command.output)
                } else {
                    // If next() returns null while the stack is not yet successful, nothing more
                    // runs and nothing is broadcast.
                    stack.next()?.let { execute(data, stack, it) }
                }
            }

            override fun onError(command: Command, throwable: Throwable, errorType: ErrorType) {
                stack.onError(command)
                cleanAfterError(data, command)
                // Besides the broadcast, a failure is recorded in the rating and push preferences
                // and the throwable is sent to Crashlytics.
                App.ratePreferences().criticalFail()
                App.pushes().cleanStart()
                Crashlytics.logException(throwable)
                CommandBroadcastReceiver.broadcastError(context, stack.id, errorType.messageRes)
            }

            override fun onProgress(command: Command, progress: Int) {
                stack.onProgress(command, progress)
                // progress(command) holds the part number first and the progress value second
                stack.progress(command)?.let {
                    CommandBroadcastReceiver.broadcastProgress(context, stack.id, it[1], it[0], stack.size)
                }
            }

            override fun onFinish(command: Command) {
            }
        })
    }

    private fun cleanFiles() {
        Directory.Editing.cleanEmptyFiles()
        Directory.Split.deleteFilesInside()
        Directory.Reverse.deleteFilesInside()
        Directory.GlFiltered.deleteFilesInside()
        Directory.GlSplit.deleteFilesInside()
        Directory.Resources.deleteFilesInside()
        Directory.Public.cleanEmptyFiles()
    }

    private fun cleanOnlyAfterFiles() {
        Directory.Text.deleteFilesInside()
    }

    private fun stop() {
        executor.kill()
    }

    private fun cleanAfterSuccessCommand(data: EditingData, command: Command) {
        cleanInput(data, command)
        // Reverse-directory files are deleted after each successful ConcatSegment command, not
        // after every command.
        if (command.type == Command.Type.ConcatSegment) {
            Directory.Reverse.deleteFilesInside()
        }
    }

    private fun cleanAfterSuccessStack() {
        cleanFiles()
        cleanOnlyAfterFiles()
        stackCommand = null
    }

    private fun cleanAfterError(data: EditingData, command: Command) {
        cleanInput(data, command)
        // Clearing the field allows the same id to be started again.
        stackCommand = null
        cleanFiles()
        cleanOnlyAfterFiles()
        // Unlike the success path, an error also empties the Editing directory and deletes the
        // failed command's output file.
        Directory.Editing.deleteFilesInside()
        command.output?.let { File(it).deleteFile() }
    }

    private fun cleanInput(data: EditingData, command: Command) {
        val input = command.input
        // The user's original source file is never deleted; any other input is removed only if it
        // lies inside the Editing directory.
        val isOriginal = data.originalSource != null && data.originalSource.path == input
        if (input != null && !isOriginal) {
            Directory.Editing.deleteIfInDirectory(input)
        }
    }
}

/*
 * Runs one project's command builders as a StackCommand through the shared Executor. Each result
 * comes back on the main thread and is turned into progress, success or error broadcasts for the
 * command id. stack holds the running command: every callback first checks that its StackCommand
 * is still the one in stack, so a killed or replaced run goes quiet. Output files of a run are
 * deleted on kill or error; on success every file but the last is deleted.
 */
package com.lordevio.core.ffmpeg.service

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.crashlytics.android.Crashlytics
import com.lordevio.core.ffmpeg.builder.ProjectCommands
import com.lordevio.core.ffmpeg.entity.FfmpegError
import com.lordevio.ui.router.Project
import editor.video.motion.fast.slow.ffmpeg.entity.Command
import editor.video.motion.fast.slow.ffmpeg.entity.ErrorType
import editor.video.motion.fast.slow.ffmpeg.entity.StackCommand
import editor.video.motion.fast.slow.ffmpeg.service.CommandBroadcastReceiver
import editor.video.motion.fast.slow.ffmpeg.service.Executor
import java.io.File

/**
 * Runs the steps of one project's processing one after another on program B's executors and
 * broadcasts progress, the output file or the error for the command id. One command at a time:
 * a new id kills the running one; the same id again (a screen resumed) is left running.
 */
class CommandHandler(private val context: Context, private val executor: Executor) {

    /**
     * stack is changed by startEditing and killProcess on their caller's thread and read in
     * callbacks posted to the main thread.
     */
    @Volatile
    private var stack: StackCommand? = null

    fun startEditing(id: Long, project: Project) {
        // The same id again keeps the running command and its broadcasts.
        if (stack?.id == id) return
        killProcess()
        // A project the builders cannot handle is logged and reported as UNKNOWN, and nothing
        // starts.
        val next = try {
            StackCommand(id, ProjectCommands.builders(project))
        } catch (e: Exception) {
            Crashlytics.logException(e)
            CommandBroadcastReceiver.broadcastError(context, id, ErrorType.UNKNOWN.messageRes)
            return
        }
        val first = next.commands.firstOrNull()
        if (first == null) {
            CommandBroadcastReceiver.broadcastError(context, id, ErrorType.UNKNOWN.messageRes)
            return
        }
        // stack is set before the first step starts, so that step's callbacks pass the identity
        // check.
        stack = next
        execute(next, first)
    }

    /** Stops the running step; nothing more is reported for its command. */
    fun killProcess() {
        val running = stack ?: return
        // stack is cleared before the executor is killed, so any late callback of the killed run
        // fails the identity check and is dropped.
        stack = null
        executor.kill()
        // Deletes the outputs of every step, including unfinished ones.
        delete(running.commands)
    }

    private fun execute(current: StackCommand, command: Command) {
        // Steps report on the main thread (the GL step reports on its own), one after another.
        executor.execute(command, OnMain(object : Executor.Listener {
            override fun onStart(command: Command) {
                // Identity, not id, decides whether a callback counts, so only the StackCommand
                // now in stack is updated.
                if (stack === current) current.onStart(command)
            }

            override fun onProgress(command: Command, progress: Int) {
                if (stack !== current) return
                current.onProgress(command, progress)
                // Progress is broadcast only when the StackCommand returns a value for this
                // command.
                current.progress(command)?.let {
                    CommandBroadcastReceiver.broadcastProgress(context, current.id, it[1], it[0], current.size)
                }
            }

            override fun onSuccess(command: Command) {
                if (stack !== current) return
                current.onSuccess(command)
                // On the last step's success, the intermediate files are deleted, and the last
                // output is broadcast as the result.
                if (current.isSuccess()) {
                    stack = null
                    delete(current.commands.dropLast(1))
                    CommandBroadcastReceiver.broadcastSuccess(context, current.id, command.output)
                    return
                }
                val next = try {
                    // If the next step cannot be made, the failure goes through onError, which
                    // clears the run and deletes its files like any step error.
                    current.next()
                } catch (e: Exception) {
                    onError(command, e, ErrorType.UNKNOWN)
                    return
                }
                next?.let { execute(current, it) }
            }

            override fun onError(command: Command, throwable: Throwable, errorType: ErrorType) {
                // Clears the run first, so no later callback of it is reported.
                if (stack !== current) return
                stack = null
                current.onError(command)
                delete(current.commands)
                Crashlytics.logException(throwable)
                // A GL step fails when the device's codec gives up: the screen offers to retry.
                val code = if (command.type == Command.Type.Filter) FfmpegError.CODEC_SHUT_DOWN.code else errorType.messageRes
                CommandBroadcastReceiver.broadcastError(context, current.id, code)
            }
        }))
    }

    private class OnMain(private val listener: Executor.Listener) : Executor.Listener {
        /**
         * All four callbacks post to one main-thread handler, so they run in the order they were
         * posted.
         */
        private val main = Handler(Looper.getMainLooper())

        override fun onStart(command: Command) { main.post { listener.onStart(command) } }
        override fun onProgress(command: Command, progress: Int) { main.post { listener.onProgress(command, progress) } }
        override fun onSuccess(command: Command) { main.post { listener.onSuccess(command) } }
        override fun onError(command: Command, throwable: Throwable, errorType: ErrorType) {
            main.post { listener.onError(command, throwable, errorType) }
        }
    }

    private fun delete(commands: List<Command>) {
        // A command with no output is skipped; a failed delete is ignored.
        commands.forEach { command -> command.output?.let { File(it).delete() } }
    }
}

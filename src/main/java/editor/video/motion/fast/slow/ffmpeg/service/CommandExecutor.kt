/*
 * Routes each command by type: Filter commands go to the GL executor and every other type to the
 * FFmpeg executor. kill stops both, whichever one is running.
 */
package editor.video.motion.fast.slow.ffmpeg.service

import editor.video.motion.fast.slow.ffmpeg.entity.Command

import javax.inject.Inject

class CommandExecutor @Inject constructor(
        private val ffmpegExecutor: FFmpegCommandExecutor,
        private val glCommandExecutor: GlCommandExecutor
) : Executor {

    override fun execute(command: Command, listener: Executor.Listener) {
        when (command.type) {
            Command.Type.Filter -> glCommandExecutor.execute(command, listener)
            else -> ffmpegExecutor.execute(command, listener)
        }
    }

    override fun kill() {
        ffmpegExecutor.kill()
        glCommandExecutor.kill()
    }
}

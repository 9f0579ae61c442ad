// Stands for the FFmpegAndroid wrapper (com.github.hiteshsondhi88.libffmpeg, repackaged): its Android binary
// can't run here, so this runs the machine's `ffmpeg` as a process, one command at a time, and reports its
// output lines and result on the main thread, as the wrapper's task did; a killed command ends at once and reports
// nothing more.
package editor.video.motion.fast.slow.libffmpeg

import android.content.Context
import android.os.Handler
import android.os.Looper
import editor.video.motion.fast.slow.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException
import java.io.File
import kotlin.concurrent.thread

class FFmpeg private constructor() {

    @Volatile
    private var process: Process? = null
    private val killed: MutableSet<Process> = java.util.Collections.synchronizedSet(HashSet())

    fun loadBinaryAsync() {}

    @Throws(FFmpegCommandAlreadyRunningException::class)
    fun execute(cmd: Array<String>, handler: ExecuteBinaryResponseHandler) {
        // An empty cmd is not rejected, unlike the wrapper, which throws IllegalArgumentException;
        // here ffmpeg simply runs with no arguments.
        if (process?.isAlive == true) throw FFmpegCommandAlreadyRunningException("FFmpeg command is already running")
        val main = Handler(Looper.getMainLooper())
        handler.onStart()
        val started = ProcessBuilder(listOf("ffmpeg") + cmd).redirectErrorStream(true)
            .redirectInput(File("/dev/null")).start()
        process = started
        thread(name = "ffmpeg") {
            val output = StringBuilder()
            // A killed command's output closes under the reader.
            try {
                started.inputStream.bufferedReader().forEachLine { line ->
                    output.append(line).append('\n')
                    main.post { if (started !in killed) handler.onProgress(line) }
                }
            } catch (e: java.io.IOException) {
            }
            val code = started.waitFor()
            main.post {
                if (killed.remove(started)) return@post
                if (code == 0) handler.onSuccess(output.toString()) else handler.onFailure(output.toString())
                handler.onFinish()
            }
        }
    }

    fun killProcess(): Boolean {
        val running = process?.takeIf { it.isAlive } ?: return false
        killed.add(running)
        running.destroy()
        running.waitFor()
        return true
    }

    companion object {
        private val instance = FFmpeg()

        @JvmStatic
        fun getInstance(context: Context): FFmpeg = instance

        @JvmStatic
        fun kill() {
            instance.killProcess()
        }
    }
}

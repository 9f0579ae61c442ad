// Stands for Mp4Composer-android (GL transcoding of a video through a GlFilter): there is no GL renderer here,
// so the machine's `ffmpeg` transcodes src to dst without the shader, reporting progress on its own thread.
package editor.video.motion.fast.slow.filter.composer

import editor.video.motion.fast.slow.filter.GlFilter
import java.io.File
import kotlin.concurrent.thread

class Mp4Composer(private val src: String?, private val dst: String?) {

    interface Listener {
        fun onProgress(progress: Double)
        fun onCompleted()
        fun onCanceled()
        fun onFailed(exception: Exception)
    }

    private var listener: Listener? = null
    private var process: Process? = null
    @Volatile
    private var canceled = false

    fun filter(filter: GlFilter?): Mp4Composer = this

    fun listener(listener: Listener): Mp4Composer = apply { this.listener = listener }

    fun start(extract: Boolean): Mp4Composer {
        val cmd = listOf("ffmpeg", "-y", "-nostdin", "-i", src.toString(), "-c:v", "libx264", "-preset", "ultrafast",
            "-pix_fmt", "yuv420p", "-c:a", "aac", dst.toString())
        val started = ProcessBuilder(cmd).redirectErrorStream(true).redirectInput(File("/dev/null")).start()
        process = started
        thread(name = "mp4composer") {
            val log = StringBuilder()
            var duration = 0.0
            started.inputStream.bufferedReader().forEachLine { line ->
                log.append(line).append('\n')
                seconds(line, "Duration: ")?.let { if (duration == 0.0) duration = it }
                seconds(line, "time=")?.let { if (duration > 0) listener?.onProgress(minOf(1.0, it / duration)) }
            }
            val code = started.waitFor()
            when {
                canceled -> listener?.onCanceled()
                code == 0 -> listener?.onCompleted()
                else -> listener?.onFailed(RuntimeException(log.toString()))
            }
        }
        return this
    }

    fun cancel() {
        canceled = true
        process?.destroy()
    }

    private fun seconds(line: String, key: String): Double? {
        val at = line.indexOf(key)
        if (at < 0) return null
        val parts = line.substring(at + key.length).takeWhile { it.isDigit() || it == ':' || it == '.' }.split(":")
        if (parts.size != 3) return null
        return parts[0].toDouble() * 3600 + parts[1].toDouble() * 60 + parts[2].toDouble()
    }
}

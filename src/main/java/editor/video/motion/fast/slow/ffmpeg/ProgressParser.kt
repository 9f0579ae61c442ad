/*
 * Turns an ffmpeg log line that carries "time=" into a percentage of finishTime, or -1 when the
 * line has no usable time.
 */
package editor.video.motion.fast.slow.ffmpeg

import editor.video.motion.fast.slow.core.utils.DurationUtils

object ProgressParser {
    private const val POS_START = 5
    private const val POS_END = 16

    fun parse(line: String, finishTime: Long): Int {
        // Also rejects lines without "time=", since indexOf then gives -1.
        if (line.indexOf("time=") < POS_END) return -1
        val index = line.indexOf("time=")
        // Takes the 11 characters after "time=", such as "00:01:30.50".
        val low = line.substring(index + POS_START, index + POS_END)

        // For example, "00:01:30.50" becomes ["00","01","30","50"].
        val args = low.replace('.', ':').split(":")
        if (args.size > 3) {
            val time = DurationUtils.getMilliDuration(
                args[0].toLong(),
                args[1].toLong(),
                args[2].toLong(),
                args[3].toLong()
            )
            // Example: 45000 of 90000 gives 50; the result is clamped to 0..100.
            val progress = ((time / finishTime.toDouble()) * 100).toInt()

            return when {
                progress < 0 -> 0
                progress > 100 -> 100
                else -> progress
            }
        }
        return -1
    }
}

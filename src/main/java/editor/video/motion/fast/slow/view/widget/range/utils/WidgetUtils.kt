/*
 * Formats a millisecond duration as [hh:]m:ss: hours appear only when non-zero, and minutes are
 * zero-padded only when hours are shown.
 */
package editor.video.motion.fast.slow.view.widget.range.utils

object WidgetUtils {

    fun getDuration(duration: Long): String {
        val sec = duration / 1000L
        val hours = sec / 3600L
        val minutes = sec / 60L % 60L
        val seconds = sec % 60L
        // For example, 3,725,000 ms gives 01:02:05, and 65,000 ms gives 1:05.
        return withSkipZero(hours) + withSkipZero(hours, minutes) + ":" + withZero(seconds)
    }

    private fun withSkipZero(depend: Long, value: Long): String {
        return if (depend == 0L) {
            "$value"
        } else withZero(value)
    }

    private fun withSkipZero(value: Long): String {
        return if (value == 0L) "" else withZero(value) + ":"
    }

    private fun withZero(value: Long): String {
        return if (value > 9) "$value" else "0$value"
    }
}

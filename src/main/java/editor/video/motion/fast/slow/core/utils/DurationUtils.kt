/*
 * Converts millisecond durations into clock strings for display and for command arguments, and
 * converts those parts back to milliseconds. It also maps one part's progress onto overall
 * progress.
 */
package editor.video.motion.fast.slow.core.utils

object DurationUtils {

    /**
     * For 3725000 ms the result is "01:02:05". Below one hour the hours are omitted, so 65000 ms
     * gives "01:05".
     */
    fun getDuration(duration: Long): String {
        val allSeconds = duration / 1000
        val hh = allSeconds / 3600
        val mm = allSeconds / 60 % 60
        val sc = allSeconds % 60

        val builder = StringBuilder()
        if (hh != 0L) {
            builder.append(withZero(hh)).append(":")
        }


        builder.append(withZero(mm)).append(":")
        builder.append(withZero(sc))
        return builder.toString()
    }

    fun getDurationCommand(duration: Long): String {
        val allSeconds = duration / 1000
        val hh = allSeconds / 3600
        val mm = allSeconds / 60 % 60
        val sc = allSeconds % 60
        // Hundredths of a second: 1234 ms gives 23, producing "00:00:01.23".
        val mls = duration % 1000 / 10

        return "${withZero(hh)}:${withZero(mm)}:${withZero(sc)}.${withZero(mls)}"
    }


    /**
     * Seconds are not wrapped into minutes: 61500 ms gives "61.50".
     */
    fun getDurationSeconds(duration: Long): String {
        val allSeconds = duration / 1000
        val mls = duration % 1000 / 10
        return "${withZero(allSeconds)}.${withZero(mls)}"
    }

    fun withZero(value: Long): String {
        // Only 0 to 9 are padded. Values of 10 or more, including three-digit ones, are returned
        // unchanged.
        return if (value > 9) {
            value.toString()
        } else {
            "0$value"
        }
    }

    /**
     * part is 1-based. For part 2 of 4 at 50%, each part is 25, 25 comes before it, and 25 + 12.5
     * = 37.5 truncates to 37.
     */
    fun getCombiningProgress(progress: Int, part: Int, countParts: Int): Int {
        if (countParts < 2) {
            return progress
        }

        val onePartSize = 100.0 / countParts
        val partsBefore = onePartSize * (part - 1)
        return (partsBefore + progress / 100.0 * onePartSize).toInt()
    }

    /**
     * mil is in hundredths, matching getDurationCommand. (0, 1, 2, 34) gives 62340 ms.
     */
    fun getMilliDuration(hour: Long, min: Long, sec: Long, mil: Long): Long {
        return (hour * 60 + min) * 60 * 1000 + sec * 1000 + mil * 10
    }
}

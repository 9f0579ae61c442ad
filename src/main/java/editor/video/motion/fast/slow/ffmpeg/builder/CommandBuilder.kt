/*
 * Shared base for builders that produce ffmpeg argument arrays wrapped in a Command. The companion
 * holds pre-split argument fragments and helpers that format speeds, durations, quality and audio
 * tempo, which subclasses call while they assemble arguments. A subclass supplies the type, the
 * arguments and the finish time; build() calls those three and copies the current index fields, so
 * those fields must be set before build is called.
 */
package editor.video.motion.fast.slow.ffmpeg.builder

import editor.video.motion.fast.slow.core.utils.DurationUtils
import editor.video.motion.fast.slow.ffmpeg.entity.Command
import editor.video.motion.fast.slow.ffmpeg.entity.Quality
import java.util.Locale
import kotlin.math.pow

abstract class CommandBuilder {

    companion object {
        val ASSERT_OFFSET = 5
        val QUALITY = "-qscale:v"
        val CODEC_LIBX_AND_FAST_AND_STAT = "-vcodec libx264 -threads 6 -preset ultrafast -v quiet -stats".split(" ")
        val LOGLEVEL_DEBUG = "-loglevel debug".split(" ")
        val LOGLEVEL_ERROR = "-loglevel error".split(" ")

        val QUALITY_HIGH = "$QUALITY 1".split(" ")
        val QUALITY_MEDIUM = "$QUALITY 15".split(" ")
        val QUALITY_LOW = "$QUALITY 31".split(" ")

        val DISABLE_SD_STREAMS = "-dn -sn".split(" ")

        /**
         * Locale.US keeps a dot as the decimal separator whatever the device locale; e.g. 1.5 with
         * two digits gives "1.50".
         */
        fun Double.format(digits: Int) = String.Companion.format(Locale.US, "%.${digits}f", this)

        fun toSpeed(speed: Double): String {
            return "${speed.format(2)}"
        }

        fun toAlpha(alpha: Double): String {
            return "${alpha.format(1)}"
        }

        /**
         * The JvmName annotations stop these extensions from clashing on the JVM with the
         * same-named functions below that take the value as a plain parameter.
         */
        @JvmName("longToDuration") fun Long.toDuration() = toDuration(this)
        @JvmName("longToDurationSeconds") fun Long.toDurationSeconds() = toDurationSeconds(this)
        @JvmName("longRoundingSeconds") fun Long.roundingSeconds() = roundingSeconds(this)
        @JvmName("doubleToAlpha") fun Double.toAlpha() = toAlpha(this)

        /**
         * Converts milliseconds to hours:minutes:seconds.hundredths, with each part passed through
         * DurationUtils.withZero; 3723456 gives h=1, m=2, s=3 and 45 hundredths.
         */
        fun toDuration(duration: Long): String {
            val clearSeconds = duration / 1000
            val h = clearSeconds / 3600
            val m = (clearSeconds / 60) % 60
            val s = clearSeconds % 60
            val ms = (duration % 1000)/10
            return "${DurationUtils.withZero(h)}:${DurationUtils.withZero(m)}:${DurationUtils.withZero(s)}.${DurationUtils.withZero(ms)}"
        }

        fun toDurationSeconds(duration: Long): String {
            val clearSeconds = duration / 1000
            val ms = (duration % 1000)/10
            return "${DurationUtils.withZero(clearSeconds)}.${DurationUtils.withZero(ms)}"
        }

        /**
         * Drops the last decimal digit: 127 becomes 120.
         */
        fun roundingSeconds(seconds: Long): Long {
            return seconds - seconds%10
        }


        /**
         * Lowers the frame rate for lower quality: 30 stays 30 for HIGH or null, becomes 20 for
         * MEDIUM (30 / 1.5) and 15 for LOW.
         */
        fun getFrameQuality(quality: Quality?, frameRate: Int): String {
            var frameRate = frameRate
            when (quality) {
                Quality.MEDIUM -> {
                    frameRate = (frameRate / 1.5).toInt()
                }
                Quality.LOW -> {
                    frameRate /= 2
                }
                else -> {}
            }
            return frameRate.toString()
        }


        fun getQuality(quality: Quality?): List<String> {
            when (quality) {
                Quality.HIGH -> return QUALITY_HIGH
                Quality.MEDIUM -> return QUALITY_MEDIUM
                Quality.LOW -> return QUALITY_LOW
                else -> {}
            }
            return QUALITY_HIGH
        }

        /**
         * The result starts with a comma so it can be appended to an audio filter chain; a speed
         * outside 0.5 to 2 is split into several equal atempo factors whose product is about the
         * speed.
         */
        fun getTempoFilter(speed: Double): String {
            if (speed < 0.5) {
                return getMinTempoFilter(speed)
            } else if (speed > 2) {
                return getMaxTempoFilter(speed)
            }
            return ",atempo=${speed.format(3)}"
        }

        private fun getMinTempoFilter(speed: Double): String {
            // Example: speed 0.3 gives n = round(2.157) = 2 and m = 0.3^(1/2) ≈ 0.548, so the
            // result is ",atempo=0.548,atempo=0.548".
            val n = Math.round(0.5 / speed + 0.49).toDouble()
            var result = ""
            val m = speed.pow(1/n)
            (0 until n.toInt()).forEach { i ->
                result += ",atempo=${m.format(3)}"
            }
            return  result
        }

        private fun getMaxTempoFilter(speed: Double): String {
            // Example: speed 5 gives n = round(2.99) = 3 and m = 5^(1/3) ≈ 1.710, repeated three
            // times.
            val n = Math.round(speed / 2 + 0.49).toDouble()
            var result = ""
            val m = (speed.pow(1/n))
            (0 until n.toInt()).forEach { i ->
                result += ",atempo=${m.format(3)}"
            }
            return result
        }
    }

    var index: Int = 0
    var hasIndex: Boolean = false
    var subIndex: Int = 0
    var maxSubIndex: Int = 0

    abstract fun getType(): Command.Type
    abstract fun getCmd(): Array<String>
    abstract fun getFinishTime(): Long
    open fun build(): Command {
        return Command(
                type = getType(),
                cmd = getCmd(),
                finishTime = getFinishTime(),
                hasIndex = hasIndex,
                index = index,
                subIndex = subIndex,
                maxSubIndex = maxSubIndex
        )
    }
}

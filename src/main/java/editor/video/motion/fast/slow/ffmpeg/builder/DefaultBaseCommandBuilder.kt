/*
 * Measures the input's duration with Media.duration and turns the fractional splitStart and
 * splitEnd positions into absolute start, end and length values. Subclasses supply getType and
 * getCmd and read these shared mutable fields while building their arguments. build() calls
 * calculate() before anything else, so the fields are filled before getCmd runs; each build
 * refreshes them.
 */
package editor.video.motion.fast.slow.ffmpeg.builder

import editor.video.motion.fast.slow.core.extensions.Media
import editor.video.motion.fast.slow.ffmpeg.entity.Command

abstract class DefaultBaseCommandBuilder(val input: String = "", val output: String = "",
                                         private val splitStart: Float = 0f,
                                         private val splitEnd: Float = 1f) :
    CommandBuilder() {


    var sourceDuration: Long = 0

    var time: String = ""

    var splitDuration: Long = 0

    var applyDuration: String = ""

    var startSeconds: Long = 0

    var endSeconds: Long = 0

    var musicEndSeconds: Long = 0

    fun calculate() {
        sourceDuration = Media.duration(input, 0L)
        time = sourceDuration.toDuration()

        // The fractions scale the whole duration: for example, a duration of 10000 with splitStart
        // 0.25 gives startSeconds 2500.
        startSeconds = (sourceDuration * splitStart).toLong()
        endSeconds = (sourceDuration * splitEnd).toLong()

        splitDuration = endSeconds - startSeconds
        applyDuration = splitDuration.toDuration()
    }

    override fun build(): Command {
        calculate()
        return Command(
            type = this.getType(),
            cmd = this.getCmd(),
            finishTime = this.getFinishTime(),
            input = this.input,
            output = this.output,
            index = this.index,
            subIndex = this.subIndex,
            hasIndex = this.hasIndex,
            maxSubIndex = this.maxSubIndex
        )
    }

    override fun getFinishTime(): Long {
        return sourceDuration
    }

}

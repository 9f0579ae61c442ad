/*
 * Builds the ffmpeg argument array that retimes each interval of the source by its own speed value
 * and concatenates the results. Audio is included only when the audio flag is set and the source
 * actually has audio. In that case each interval also gets a matching atrim chain, and the concat
 * takes video and audio pairs. getFinishTime estimates the output length from the same intervals.
 */
package editor.video.motion.fast.slow.ffmpeg.builder.multi

import editor.video.motion.fast.slow.core.extensions.Media
import editor.video.motion.fast.slow.ffmpeg.builder.CommandBuilder
import editor.video.motion.fast.slow.ffmpeg.builder.DefaultBaseCommandBuilder
import editor.video.motion.fast.slow.ffmpeg.entity.Command
import editor.video.motion.fast.slow.ffmpeg.entity.Quality
import editor.video.motion.fast.slow.view.widget.modifier.SpeedProperty

class MultiSpeedCommandBuilder(
    input: String,
    output: String,
    private val intervals: List<SpeedProperty>,
    val quality: Quality?,
    val audio: Boolean = false
) : DefaultBaseCommandBuilder(input, output) {

    override fun getType() = Command.Type.Speed

    override fun getCmd(): Array<String> {
        // Audio can be switched off by the caller, or be missing from the source, and either one
        // yields a video-only filter and map.
        val withAudio = audio && Media.hasAudio(input)
        val speedFilter = getSpeedFilter(withAudio)
        val list = mutableListOf<String>()
        list.add("-y")
        list.add("-i")
        list.add(input)
        list.addAll(CommandBuilder.CODEC_LIBX_AND_FAST_AND_STAT)
        list.addAll(CommandBuilder.getQuality(quality))
        list.add("-filter_complex")
        // The filter string is split on spaces, so any space in it becomes a separate argument.
        list.addAll(speedFilter.split(" "))
        // These labels must match the outputs named at the end of getSpeedFilter: [v][a] with
        // audio, [v] without.
        if (withAudio) {
            list.add("-map")
            list.add("[v]")
            list.add("-map")
            list.add("[a]")
        } else {
            list.add("-map")
            list.add("[v]")
        }
        list.add(output)
        return list.toTypedArray()
    }

    override fun getFinishTime(): Long {
        // Starts from the full length and, for each interval, adds how much its retimed length
        // differs from its original length; an interval with value 1 changes nothing.
        var finishTime = sourceDuration
        intervals.forEach {
            val start = ((sourceDuration * it.start).toLong())
            val end = ((sourceDuration * it.end).toLong())
            val duration = end - start
            finishTime += ((duration * (1 / it.value)).toLong() - duration)
        }
        return finishTime
    }

    private fun getSpeedFilter(withAudio: Boolean): String {
        var tempFilter = ""
        var audioFilter = ""
        var count = 0
        intervals.forEach {
            val start = CommandBuilder.toDurationSeconds((sourceDuration * it.start).toLong())
            val end = CommandBuilder.toDurationSeconds((sourceDuration * it.end).toLong())
            if (withAudio) {
                // for speed-ups, raise the sample rate and lower the tempo by 2/3 to compensate
                val asetrate = if (it.value > 1) ",asetrate=66150" else ""
                val tempo = if (it.value > 1) it.value * 2 / 3 else it.value
                val tempoFilter = CommandBuilder.getTempoFilter(tempo.toDouble())
                // count has not been incremented yet, so count + 1 gives this audio label the same
                // number as the video label below.
                audioFilter += "[0:a]atrim=$start:$end,asetpts=PTS-STARTPTS$asetrate$tempoFilter" +
                        "[a${count + 1}];"
            }
            // Video timestamps are multiplied by 1/value, so a value above 1 shortens the segment
            // and a value below 1 stretches it.
            val speed = CommandBuilder.toSpeed(1.0 / it.value)
            // The pre-increment makes the first label v1, matching the 1..size loops below.
            tempFilter += "[0:v]trim=$start:$end,setpts=(PTS-STARTPTS)*${speed}[v${++count}];"
        }
        val size = intervals.size
        val concat = if (withAudio) {
            var concat = ""
            for (index in 1..size) {
                // Pairs must alternate video and audio per segment, e.g.
                // "[v1][a1][v2][a2]concat=n=2:v=1:a=1[v][a]".
                concat += "[v$index][a$index]"
            }
            concat += "concat=n=$size:v=1:a=1[v][a]"
            concat
        } else {
            var concat = ""
            for (index in 1..size) {
                concat += "[v$index]"
            }
            concat += "concat=n=$size:v=1:a=0[v]"
            concat
        }
        // All video chains come first, then the audio chains, then the concat that consumes their
        // labels.
        return tempFilter + audioFilter + concat
    }
}

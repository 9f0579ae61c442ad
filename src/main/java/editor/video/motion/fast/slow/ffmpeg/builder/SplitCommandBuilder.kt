/*
 * Turns a list of fractional intervals into one ffmpeg command that writes each interval to its
 * own chunk file, trimming audio alongside when the input has it. Each interval adds its own
 * -filter_complex, codec options, maps and output path, so a single ffmpeg run produces several
 * outputs. getOutputs lists the same chunk paths in the same order. The longest interval found
 * while building the command becomes the finish time, so getCmd must run before getFinishTime.
 */
package editor.video.motion.fast.slow.ffmpeg.builder

import editor.video.motion.fast.slow.core.extensions.Media
import editor.video.motion.fast.slow.core.storage.Directory
import editor.video.motion.fast.slow.ffmpeg.entity.Command
import editor.video.motion.fast.slow.view.widget.modifier.FilterProperty

class SplitCommandBuilder(input: String, private val intervals: List<FilterProperty>) :
    DefaultBaseCommandBuilder(input) {

    /**
     * Holds the longest interval length seen so far. It only grows, so repeated getCmd calls keep
     * the maximum.
     */
    var correctTime = 0L

    override fun getCmd(): Array<String> {
        val hasAudio = Media.hasAudio(input)

        val cmdList = mutableListOf<String>()

        cmdList.add("-y")
        cmdList.add("-i")
        cmdList.add(input)

        intervals.forEachIndexed { index, filterProperty ->

            val start = (sourceDuration * filterProperty.start).toLong()
            val end = (sourceDuration * filterProperty.end).toLong()
            val startSeconds = CommandBuilder.toDurationSeconds(start)
            val endSeconds = CommandBuilder.toDurationSeconds(end)

            // The longest chunk decides the finish time
            val diff = end - start
            if (diff > correctTime) correctTime = diff

            val filter = "" +
                    "[0:v]trim=" + startSeconds + ":" + endSeconds + ",setpts=PTS-STARTPTS[out" + (index + 1) + "];" +
                    (if (hasAudio) "[0:a]atrim=" + startSeconds + ":" + endSeconds + ",asetpts=PTS-STARTPTS[outa" + (index + 1) + "];" else "")

            cmdList.add("-filter_complex")
            // Drops the trailing semicolon left by the last chain in the graph.
            cmdList.add(filter.dropLast(1))
            cmdList.addAll(CODEC_LIBX_AND_FAST_AND_STAT)
            cmdList.add("-map")
            // Labels are 1-based, so the first interval maps [out1] and, with audio, [outa1].
            cmdList.add("[out${index+1}]")

            if (hasAudio) {
                cmdList.add("-map")
                cmdList.add("[outa${index+1}]")
            }

            cmdList.add(Directory.GlSplit.path() + "/chunk${index + 1}.mp4")
        }

        return cmdList.toTypedArray()
    }

    private fun getFilter(audio: Boolean): String {
        var filter = ""
        var filterVideo = ""
        var filterAudio = ""

        var index = 0
        intervals.forEach {
            val start = (sourceDuration * it.start).toLong()
            val end = (sourceDuration * it.end).toLong()
            val startSeconds = CommandBuilder.toDurationSeconds(start)
            val endSeconds = CommandBuilder.toDurationSeconds(end)
            index += 1

            filterVideo += "[0:v]trim=$startSeconds:$endSeconds,setpts=PTS-STARTPTS[out$index];"

            if (audio) {
                filterAudio += "[0:a]atrim=$startSeconds:$endSeconds,asetpts=PTS-STARTPTS[outa$index];"
            }
        }

        filter = if (audio) "$filterVideo$filterAudio" else "$filterVideo"

        return filter.dropLast(1)
    }

    /**
     * Gives the same paths getCmd writes, chunk1 through chunkN for N intervals; an empty interval
     * list gives an empty list.
     */
    fun getOutputs(): List<String> = (1..intervals.size).map {
        Directory.GlSplit.path() + "/chunk$it" + ".mp4"
    }

    override fun getFinishTime(): Long {
        // Stays 0 until getCmd has run.
        return correctTime
    }

    override fun getType() = Command.Type.Segment

}

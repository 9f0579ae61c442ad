/*
 * Builds the ffmpeg argument array that cuts the source video into intervals, overlays a frame
 * image on each interval that has one, and joins the pieces back together. getCmd adds the source
 * as input 0 and then, through getInputList, one image input per framed interval in list order.
 * getFilter walks the same list in the same order, so image input numbers line up with the
 * intervals that own them. Audio is never trimmed: when present, the whole track passes through a
 * volume filter, set to 0 or 1 by mute.
 */
package editor.video.motion.fast.slow.ffmpeg.builder.multi

import editor.video.motion.fast.slow.core.extensions.Media
import editor.video.motion.fast.slow.core.storage.Directory
import editor.video.motion.fast.slow.ffmpeg.builder.CommandBuilder
import editor.video.motion.fast.slow.ffmpeg.builder.DefaultBaseCommandBuilder
import editor.video.motion.fast.slow.ffmpeg.entity.Command
import editor.video.motion.fast.slow.ffmpeg.entity.Frame
import editor.video.motion.fast.slow.ffmpeg.entity.RatioFormat
import editor.video.motion.fast.slow.view.widget.modifier.FrameProperty

class MultiFrameCommandBuilder(
    input: String,
    output: String,
    private val intervals: List<FrameProperty>,
    private val ratioFormat: RatioFormat,
    private val mute: Boolean = false
) : DefaultBaseCommandBuilder(input, output) {

    override fun getType() = Command.Type.Frame

    override fun getCmd(): Array<String> {
        val list = mutableListOf<String>()
        // Whether the source has audio decides both the audio chain in the filter and the second
        // -map.
        val audio = Media.hasAudio(input)
        list.add("-y")
        list.add("-i")
        list.add(input)
        // Image inputs must follow the source input so they are numbered from 1, which is where
        // getFilter starts counting.
        list.addAll(getInputList(intervals))
        list.addAll(CommandBuilder.CODEC_LIBX_AND_FAST_AND_STAT)
        list.add("-filter_complex")
        list.add(getFilter(audio))
        list.add("-map")
        list.add("[out]")
        if (audio) {
            list.add("-map")
            list.add("[outa]")
        }
        list.add(output)
        return list.toTypedArray()
    }

    /**
     * Reports the source duration unchanged, because no interval's speed is altered.
     */
    override fun getFinishTime() = sourceDuration

    private fun getInputList(sortedExtendedIntervals: List<FrameProperty>): List<String> {
        val list = mutableListOf<String>()
        // Each framed interval's image is copied into this directory, and the copy's path becomes
        // an input.
        val directory = Directory.Resources.assetsWithClean()
        sortedExtendedIntervals.forEach {
            // NONE intervals add no input, so the input count equals the number of framed
            // intervals, not the size of the list.
            if (it.value != Frame.NONE) {
                list.add("-i")
                val src = directory.copyFrameToFile(it.value.src(ratioFormat))
                list.add(src)
            }
        }
        return list
    }

    private fun getFilter(audio: Boolean): String {
        // input index of the next frame image; 0 is the source video
        var index = 1
        // Counts every interval, NONE included, because each one emits exactly one out label for
        // the concat.
        val size = intervals.size
        var filter = ""
        intervals.forEachIndexed { count, interval ->
            val start = CommandBuilder.toDurationSeconds((sourceDuration * interval.start).toLong())
            val end = CommandBuilder.toDurationSeconds((sourceDuration * interval.end).toLong())
            // An interval without a frame is only trimmed, and setpts restarts its timestamps at
            // zero so concat can join it.
            if (interval.value == Frame.NONE) {
                filter += "[0:v]trim=$start:$end,setpts=PTS-STARTPTS[out${count + 1}];"
            } else {
                // idx labels the segment, while index counts image inputs, and the two drift apart
                // after any NONE interval: for [NONE, framed], idx is 2 but index is 1.
                val idx = count + 1
                // scale the frame image to the trimmed segment and overlay it centered
                filter += "[0:v]trim=$start:$end,setpts=PTS-STARTPTS[trim$idx];" +
                        "[$index:v][trim$idx]scale2ref=iw:ih[wm$index][vid$idx];" +
                        "[vid$idx][wm$index]overlay=(W-w)/2:(H-h)/2[out$idx];"
                // Advance only after using an image, matching the order in which getInputList
                // added the inputs.
                index++
            }
        }
        filter += if (!audio) "" else
            if (mute) "[0:a]volume=0[outa];"
            else "[0:a]volume=1[outa];"
        var concat = ""
        for (i in 1..size) concat += "[out${i}]"
        // For three intervals this appends "[out1][out2][out3]concat=n=3:v=1:a=0[out]", so the
        // video result is [out] and audio stays outside the concat.
        filter += "${concat}concat=n=$size:v=1:a=0[out]"
        return filter
    }
}

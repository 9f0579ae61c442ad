/*
 * Builds an ffmpeg command that cuts the input into chunks of segmentDuration seconds inside the
 * split directory.
 */
package editor.video.motion.fast.slow.ffmpeg.builder

import editor.video.motion.fast.slow.core.storage.Directory
import editor.video.motion.fast.slow.ffmpeg.entity.Command

class SegmentCommandBuilder(
    input: String,
    private val segmentDuration: Int
) : DefaultBaseCommandBuilder(input, "") {

    override fun getFinishTime(): Long {
        return sourceDuration
    }

    override fun getCmd(): Array<String> {
        val list = mutableListOf<String>()

        list.add("-y")
        list.add("-i")
        list.add(input)
        list.addAll(CODEC_LIBX_AND_FAST_AND_STAT)
        list.addAll(QUALITY_HIGH)
        list.addAll(DISABLE_SD_STREAMS)
        // The segment muxer names each file from the chunk%05d pattern, such as chunk00000.mp4, so
        // the output passed to the base class is empty. With -sc_threshold 0, scene changes do not
        // add extra keyframes.
        list.addAll(
            "-map 0 -segment_time $segmentDuration -sc_threshold 0 -f segment ${Directory.Split.path()}/chunk%05d.mp4"
                .split(" ")
        )
        return list.toTypedArray()
    }

    override fun getType(): Command.Type = Command.Type.Segment

}

/*
 * Builds an ffmpeg argument array that changes playback speed only between the split start and
 * end, leaving the parts before and after at normal speed, and reports the expected output length.
 * getCmd picks a video-only or a video-plus-audio filter graph from both the audio flag and
 * whether the input really has an audio track. The -map options added later must name the final
 * labels of whichever graph was chosen.
 */
package editor.video.motion.fast.slow.ffmpeg.builder

import editor.video.motion.fast.slow.core.extensions.Media
import editor.video.motion.fast.slow.core.utils.Dev
import editor.video.motion.fast.slow.ffmpeg.entity.Command
import editor.video.motion.fast.slow.ffmpeg.entity.Quality

class SpeedCommandBuilder(
    input: String,
    output: String,
    val speed: Double,
    splitStart: Float,
    splitEnd: Float,
    val quality: Quality?,
    val audio: Boolean = false
) : DefaultBaseCommandBuilder(
    input,
    output,
    splitStart,
    splitEnd
) {


    override fun getCmd(): Array<String> {
        val start = toDurationSeconds(startSeconds)
        val end = toDurationSeconds(endSeconds)

        Dev.e("Media: $input")
        Dev.e("Media: ${Media.hasAudio(input)}")

        // Audio is kept only when it was requested and the input has it; otherwise the atrim and
        // concat labels would refer to a stream that does not exist.
        val hasAudio = audio && Media.hasAudio(input)

        // The video is cut into three parts; only the middle part changes its speed
        val filterParts = if (hasAudio) {
            "[0:v]trim=00:${start},setpts=PTS-STARTPTS[v1];" +
                "[0:v]trim=${start}:${end},setpts=(PTS-STARTPTS)*${toSpeed(1.0 / speed)}[v2];" +
                "[0:v]trim=start=${end},setpts=PTS-STARTPTS[v3];" +
                "[0:a]atrim=00:${start},asetpts=PTS-STARTPTS[a1];" +
                "[0:a]atrim=${start}:${end},asetpts=PTS-STARTPTS${getTempoFilter(speed)}[a2];" +
                "[0:a]atrim=start=${end},asetpts=PTS-STARTPTS[a3];" +
                "[v1][a1][v2][a2][v3][a3]concat=n=3:v=1:a=1[v][a]"
        } else {
            "[0:v]trim=00:${start},setpts=PTS-STARTPTS[v1];" +
                        "[0:v]trim=${start}:${end},setpts=PTS-STARTPTS[v2];" +
                        "[0:v]trim=start=$end,setpts=PTS-STARTPTS[v3];" +
                        "[v2]setpts=PTS/${toSpeed(speed)}[slowv];" +
                        "[v1][slowv][v3]concat=n=3:v=1:a=0[out]"
        }

        val parts = mutableListOf<String>()

        parts.add("-y")
        parts.add("-i")
        parts.add(input)
        parts.addAll(CODEC_LIBX_AND_FAST_AND_STAT)
        parts.addAll(getQuality(quality = quality))
        parts.add("-filter_complex")
        parts.addAll(filterParts.split(" "))
        // The maps must name the final graph labels: [v] and [a] for the audio graph, [out] for
        // the video-only one.
        if (hasAudio) {
            parts.add("-map")
            parts.add("[v]")
            parts.add("-map")
            parts.add("[a]")
        } else {
            parts.add("-map")
            parts.add("[out]")
        }
        parts.add(output)
        return parts.toTypedArray()
    }

    override fun getFinishTime(): Long {
        // Only the split section is stretched. For example, source 10000, split 4000 and speed 2.0
        // give 10000 - 4000 + 2000 = 8000, in the same unit as sourceDuration.
        return sourceDuration - splitDuration + (splitDuration * (1.0 / speed)).toLong()
    }

    override fun getType() = Command.Type.Speed

}

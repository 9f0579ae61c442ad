/*
 * Builds an ffmpeg command that copies the video and, when the input has audio, keeps the audio
 * track at volume 0.
 */
package editor.video.motion.fast.slow.ffmpeg.builder

import editor.video.motion.fast.slow.core.extensions.Media
import editor.video.motion.fast.slow.ffmpeg.entity.Command

class MuteCommandBuilder(input: String, output: String) :
    DefaultBaseCommandBuilder(input, output) {

    override fun getFinishTime(): Long {
        return sourceDuration
    }

    override fun getCmd(): Array<String> {
        val hasAudio = Media.hasAudio(input)

        val list = mutableListOf<String>()

        list.add("-y")
        list.add("-i")
        list.add(input)

        list.addAll(CODEC_LIBX_AND_FAST_AND_STAT)
        list.add("-filter_complex")
        // The audio chain and its [outa] map are added only when there is audio, so the filter
        // never refers to a missing [0:a].
        if (!hasAudio) {
            list.add("[0:v]setpts=PTS[out]")
        } else {
            list.add("[0:v]setpts=PTS[out];[0:a]volume=0[outa]")
        }

        list.add("-map")
        list.add("[out]")

        if (hasAudio) {
            list.add("-map")
            list.add("[outa]")
        }

        list.add("-pix_fmt")
        list.add("yuv420p")

        list.add(output)
        return list.toTypedArray()
    }

    override fun getType(): Command.Type = Command.Type.Mute

}

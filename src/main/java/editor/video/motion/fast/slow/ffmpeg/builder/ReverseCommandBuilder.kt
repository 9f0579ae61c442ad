/*
 * Builds an ffmpeg command that plays the input backwards, reversing the audio too when requested.
 */
package editor.video.motion.fast.slow.ffmpeg.builder

import editor.video.motion.fast.slow.core.extensions.Media
import editor.video.motion.fast.slow.ffmpeg.entity.Command

open class ReverseCommandBuilder(input: String, output: String,
                                 private val audio: Boolean = false) :
    DefaultBaseCommandBuilder(input, output) {


    override fun getCmd(): Array<String> {
        // Audio is reversed only if the flag is set and the input actually has audio; otherwise
        // -an drops the audio.
        val hasAudio = audio && Media.hasAudio(input)

        val list = mutableListOf<String>()
        list.add("-y")
        list.add("-i")
        list.add(input)

        list.addAll(CODEC_LIBX_AND_FAST_AND_STAT)

        list.addAll(QUALITY_HIGH)

        list.add("-vf")
        list.add("reverse")
        if (hasAudio) {
            list.add("-af")
            list.add("areverse")
        } else {
            list.add("-an")
        }

        list.add(output)
        return list.toTypedArray()
    }

    override fun getType(): Command.Type = Command.Type.Reverse

}

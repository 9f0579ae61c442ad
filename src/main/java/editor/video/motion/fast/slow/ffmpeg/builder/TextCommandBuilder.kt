/*
 * Builds an ffmpeg command that lays a second image input, the text file, over the whole video
 * frame, keeping the original audio only when it was requested and is present. scale2ref sizes the
 * image from the video input, and overlay at 0:0 places it in the top-left corner, so the image
 * covers the frame.
 */
package editor.video.motion.fast.slow.ffmpeg.builder

import editor.video.motion.fast.slow.core.extensions.Media
import editor.video.motion.fast.slow.ffmpeg.entity.Command

class TextCommandBuilder(input: String, output: String, private val textFile: String, private val audio: Boolean = false) :
    DefaultBaseCommandBuilder(input, output) {

    override fun getCmd(): Array<String> {
        val hasAudio = audio && Media.hasAudio(input)

        val commandParts = mutableListOf<String>()

        commandParts.add("-y")
        commandParts.add("-i")
        commandParts.add(input)
        commandParts.add("-i")
        commandParts.add(textFile)

        commandParts.addAll(CODEC_LIBX_AND_FAST_AND_STAT)
        commandParts.addAll(QUALITY_HIGH)

        commandParts.add("-filter_complex")

        commandParts.add(
            "[1:v][0:v]scale2ref=iw:ih[wm][vid];" +
                    "[vid][wm]overlay=0:0[out]"
        )

        commandParts.add("-map")
        commandParts.add("[out]")

        // "0:a" maps the first input's audio stream directly, outside the filter graph.
        if (hasAudio) {
            commandParts.add("-map")
            commandParts.add("0:a")
        }

        commandParts.add(output)

        return commandParts.toTypedArray()
    }

    override fun getFinishTime(): Long {
        // The output is as long as the input.
        return sourceDuration
    }

    override fun getType() = Command.Type.Watermark
}

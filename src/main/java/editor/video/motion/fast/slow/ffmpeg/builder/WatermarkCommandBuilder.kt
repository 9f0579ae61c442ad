/*
 * Builds an ffmpeg command that stamps the bundled watermark image into the lower-right corner of
 * the video, keeping audio only when it was requested and is present. Each getCmd call first
 * copies the watermark resource to a file and passes that path as the second input.
 */
package editor.video.motion.fast.slow.ffmpeg.builder

import editor.video.motion.fast.slow.core.extensions.Media
import editor.video.motion.fast.slow.core.storage.Directory
import editor.video.motion.fast.slow.ffmpeg.entity.Command

class WatermarkCommandBuilder(
    input: String,
    output: String,
    private val audio: Boolean = false
) : DefaultBaseCommandBuilder(
    input,
    output
) {

    override fun getCmd(): Array<String> {
        val hasAudio = audio && Media.hasAudio(input)
        val commandParts = mutableListOf<String>()

        val watermarkPath = Directory.Resources
            .assetsWithClean()
            .copyResourceToFile("watermark.png")

        commandParts.add("-y")
        commandParts.add("-i")
        commandParts.add(input)
        commandParts.add("-i")
        commandParts.add(watermarkPath)

        commandParts.addAll(CommandBuilder.CODEC_LIBX_AND_FAST_AND_STAT)
        commandParts.addAll(CommandBuilder.QUALITY_HIGH)

        commandParts.add("-filter_complex")

        commandParts.add(
            "[1:v][0:v]scale2ref=iw/5:iw/5*0.332[wm][vid];" +
                    "[vid][wm]overlay=main_w-overlay_w-10:main_h-overlay_h-10[out]"
        )

        commandParts.add("-map")
        commandParts.add("[out]")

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

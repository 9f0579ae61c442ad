/*
 * Builds a stream-copy ffmpeg cut of input into output that starts at startSeconds and lasts
 * applyDuration, with splitDuration as the finish time.
 */
package editor.video.motion.fast.slow.ffmpeg.builder

import editor.video.motion.fast.slow.ffmpeg.entity.Command

class CutCommandBuilder(
    input: String,
    output: String,
    splitStart: Float,
    splitEnd: Float
) : DefaultBaseCommandBuilder(input, output, splitStart, splitEnd) {

    override fun getType() = Command.Type.Split

    override fun getCmd() = getPlainCutterForMediaFile()

    override fun getFinishTime() = splitDuration

    private fun getPlainCutterForMediaFile(): Array<String> {
        val startSeconds = this.startSeconds
        val start = toDuration(startSeconds)

        val result = mutableListOf<String>()

        result.add("-y")
        // Placing -ss before -i makes ffmpeg seek in the input before decoding.
        result.add("-ss")
        result.add(start)
        result.add("-i")

        result.add(input)

        // -c copy avoids re-encoding, and make_zero shifts the output timestamps so they start at
        // zero.
        result.add("-c")
        result.add("copy")
        result.addAll("-avoid_negative_ts make_zero".split(" "))
        result.add("-t")
        result.add(applyDuration)
        result.add(output)

        return result.toTypedArray()
    }
}

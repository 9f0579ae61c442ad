/*
 * Builds an ffmpeg command that overlays a photo on the input video with a reduced opacity derived
 * from alpha.
 */
package editor.video.motion.fast.slow.ffmpeg.builder

import editor.video.motion.fast.slow.ffmpeg.entity.Command

class PhotoOverlayCommandBuilder(
    input: String,
    output: String,
    private val photo: String,
    private val alpha: Double = 0.5
) :
    DefaultBaseCommandBuilder(
        input, output
    ) {

    override fun getFinishTime(): Long {
        return sourceDuration
    }

    override fun getCmd(): Array<String> {
        val list = mutableListOf<String>()
        list.add("-y")
        list.add("-i")
        list.add(input)
        list.add("-i")
        list.add(photo)
        list.addAll(CODEC_LIBX_AND_FAST_AND_STAT)
        list.addAll(QUALITY_HIGH)
        list.add("-filter_complex")
        // geq copies the photo's red channel and multiplies its alpha channel by the converted
        // alpha. overlay then places the result over [0:v] at the default top-left position.
        list.add("\"[1:v]format=argb,geq=r='r(X,Y)':a='${alpha.toAlpha()}*alpha(X,Y)'[zork]; [0:v][zork]overlay\"")
        list.add(output)
        return list.toTypedArray()
    }

    override fun getType(): Command.Type = Command.Type.Watermark

}

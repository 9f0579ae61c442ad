/*
 * Builds an ffmpeg command that lays a frame image, picked for the given ratio format, over the
 * whole input video. The frame asset is first copied to a file, and that file becomes the second
 * input. The audio part of the filter depends on whether the input has audio and whether mute was
 * requested.
 */
package editor.video.motion.fast.slow.ffmpeg.builder

import editor.video.motion.fast.slow.core.extensions.Media
import editor.video.motion.fast.slow.core.storage.Directory
import editor.video.motion.fast.slow.ffmpeg.entity.Command
import editor.video.motion.fast.slow.ffmpeg.entity.Frame
import editor.video.motion.fast.slow.ffmpeg.entity.RatioFormat

class FrameCommandBuilder(
    input: String,
    output: String,
    private val frame: Frame, private
    val ratioFormat: RatioFormat,
    private val mute: Boolean = false
) : DefaultBaseCommandBuilder(input, output) {

    override fun getFinishTime(): Long {
        return sourceDuration
    }

    override fun getCmd(): Array<String> {
        val list = mutableListOf<String>()

        val hasAudio = Media.hasAudio(input)

        list.add("-y")
        list.add("-i")
        list.add(input)

        list.add("-i")
        val frameFileAsset = frame.src(ratioFormat)
        // Input 1 is the copied frame file, so in the filter the frame is [1:v] and the video is
        // [0:v].
        val frameFile = Directory.Resources.assetsWithClean().copyFrameToFile(frameFileAsset)
        list.add(frameFile)

        list.addAll(CODEC_LIBX_AND_FAST_AND_STAT)
        list.add("-filter_complex")

        // scale2ref resizes the frame to the video's width and height, and overlay centers it. The
        // [outa] chain exists only when the input has audio, and it uses volume 0 for mute and
        // volume 1 otherwise.
        if (!hasAudio) {
            list.add("[1:v][0:v]scale2ref=iw:ih[wm][vid];[vid][wm]overlay=(W-w)/2:(H-h)/2[out]")
        } else if (mute) {
            list.add("[1:v][0:v]scale2ref=iw:ih[wm][vid];[vid][wm]overlay=(W-w)/2:(H-h)/2[out];[0:a]volume=0[outa]")
        } else {
            list.add("[1:v][0:v]scale2ref=iw:ih[wm][vid];[vid][wm]overlay=(W-w)/2:(H-h)/2[out];[0:a]volume=1[outa]")
        }

        list.add("-map")
        list.add("[out]")

        // This must match the filter branches above, because [outa] is defined only when the input
        // has audio; mapping it without audio would name a missing label.
        if (hasAudio) {
            list.add("-map")
            list.add("[outa]")
        }

        list.add(output)

        return list.toTypedArray()
    }

    override fun getType(): Command.Type = Command.Type.Frame

}

/*
 * Assembles captured stop-motion frames into a video with ffmpeg's concat demuxer, using the last
 * captured frame to choose the rotation and output size. getCmd first writes the frame list file
 * through StopMotionCommandListWriter and then points -i at it, so the list is rewritten on every
 * call. The finish time assumes six frames per second.
 */
package editor.video.motion.fast.slow.ffmpeg.builder

import editor.video.motion.fast.slow.core.data.entities.ResolutionRatio
import editor.video.motion.fast.slow.core.extensions.ratio
import editor.video.motion.fast.slow.core.extensions.transpose
import editor.video.motion.fast.slow.core.storage.Directory
import editor.video.motion.fast.slow.ffmpeg.entity.Command

class StopMotionCommandBuilder(output: String) :
    DefaultBaseCommandBuilder(output = output) {

    private val storage = Directory.Stop.storage()
    private val writer = StopMotionCommandListWriter()
    /**
     * Used only for the finish-time estimate.
     */
    private val fps = 6

    override fun getCmd(): Array<String> {
        val lastFile = storage.getLastFile()
        val lastPhotoRotation = lastFile.transpose()
        val lastPhotoRatio = lastFile.ratio()

        val list = writer.writeFramesList(storage)

        val command = "-y -f concat -i ${list.path} -vsync vfr"

        // Width and height are swapped when the frames are rotated by 90 degrees
        val scale = if (lastPhotoRatio != ResolutionRatio.OTHER) {
            // Rotations 1 and 3 are ffmpeg transpose quarter turns, so width and height are
            // swapped. OTHER ratios get no scale step at all.
            if (lastPhotoRotation == 1 || lastPhotoRotation == 3) {
                ",scale=${(lastPhotoRatio.height)}:${(lastPhotoRatio.width)}"
            } else {
                ",scale=${(lastPhotoRatio.width)}:${(lastPhotoRatio.height)}"
            }
        } else {
            ""
        }

        val list2 = mutableListOf<String>()

        list2.addAll(command.split(" "))
        list2.addAll(CODEC_LIBX_AND_FAST_AND_STAT)

        list2.add("-vf")

        when (lastPhotoRotation) {
            1 -> {
                // fps=30 resamples the frame timings to a constant 30 fps before rotating and
                // converting to yuv420p.
                list2.add("fps=30,transpose=1,format=yuv420p$scale")
            }
            2 -> {
                // Two counter-clockwise quarter turns add up to a 180-degree rotation.
                list2.add("fps=30,transpose=2,transpose=2,format=yuv420p$scale")
            }
            3 -> {
                list2.add("fps=30,transpose=3,format=yuv420p$scale")
            }
            else -> {
                list2.add("fps=30,format=yuv420p$scale")
            }
        }

        list2.add(output)

        return list2.toTypedArray()
    }

    override fun getFinishTime(): Long {
        // For example, 12 frames give 12 * 1000 / 6 = 2000.
        return storage.size().toLong() * 1000 / fps
    }

    override fun getType() = Command.Type.StopMotion
}

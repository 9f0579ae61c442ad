/*
 * Reverses one chunk, reading the file name from the split directory and writing the same name
 * into the reverse directory.
 */
package editor.video.motion.fast.slow.ffmpeg.builder

import editor.video.motion.fast.slow.core.storage.Directory
import editor.video.motion.fast.slow.ffmpeg.entity.Command

class ReverseSegmentCommandBuilder(
    input: String,
    val audio: Boolean = false,
) : ReverseCommandBuilder(
    "${Directory.Split.path()}/$input",
    "${Directory.Reverse.path()}/$input",
    audio
) {

    override fun getType(): Command.Type = Command.Type.ReverseSegment

}

/*
 * Acts as a placeholder command with no arguments. buildBatch expands it into one reverse command
 * per file found in the split directory.
 */
package editor.video.motion.fast.slow.ffmpeg.builder

import editor.video.motion.fast.slow.core.storage.Directory
import editor.video.motion.fast.slow.ffmpeg.entity.Command

class ReverseBatchCommandBuilder(private val hasAudio: Boolean) : CommandBuilder() {

    override fun getFinishTime(): Long {
        return 0
    }

    override fun getType(): Command.Type = Command.Type.Batch

    override fun getCmd(): Array<String> {
        return emptyArray()
    }

    fun buildBatch(): List<CommandBuilder> {
        val splits = Directory.Split.dir().listFiles()
        splits?.let {
            val len = it.count()
            if (len != 0) {
                val list = mutableListOf<CommandBuilder>()
                // Each chunk inherits this builder's index, gets its list position as subIndex,
                // and shares maxSubIndex as the last position: for example, 4 files give subIndex
                // 0 to 3 with maxSubIndex 3. A null or empty listing returns an empty list.
                for (i in 0 until len) {
                    val splitFilename = it[i].name
                    ReverseSegmentCommandBuilder(splitFilename, hasAudio)
                        .apply {
                            hasIndex = true
                            index = this@ReverseBatchCommandBuilder.index
                            subIndex = i
                            maxSubIndex = splits.size - 1
                            list.add(this)
                        }
                }
                return list.toList()
            }
        }

        return emptyList()
    }

}

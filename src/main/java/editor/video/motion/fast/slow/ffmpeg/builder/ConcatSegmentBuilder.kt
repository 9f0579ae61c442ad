/*
 * Builds an ffmpeg command that joins every file in dir, in file-name order, into output with the
 * concat filter. getCmd lists the directory, sorts it through sort, adds one -i per file and emits
 * a filter_complex graph. That graph takes video from each file, and also audio when audio is
 * requested and Media.hasAudio reports audio in the source input. The finish time is the source
 * duration from the base builder.
 */
package editor.video.motion.fast.slow.ffmpeg.builder

import editor.video.motion.fast.slow.core.extensions.Media
import editor.video.motion.fast.slow.ffmpeg.entity.Command
import java.io.File
import java.util.Arrays
import java.util.Comparator

class ConcatSegmentBuilder(
        input: String,
        output: String,
        val audio: Boolean,
        val dir: File,
        val reverse: Boolean = true
) : DefaultBaseCommandBuilder(input, output) {

    override fun getCmd(): Array<String> {
            var files = dir.listFiles()
            // sort lists the directory again and returns the sorted copy, while a single file is
            // used as first listed.
            if (files != null && files.size > 1) {
                files = sort(dir, reverse)
            }

            val input = ArrayList<String>()
            files.forEach { file ->
                input.add("-i")
                input.add(file.absolutePath)
            }
            val complexFilter = StringBuilder()
            val concatAudio = audio && Media.hasAudio(input = this.input)

            (0 until files.size).forEach { index ->
                if (concatAudio) {
                    complexFilter.append("[${index}:v:0][${index}:a:0]")
                } else {
                    complexFilter.append("[${index}:0]")
                }
            }
            // Example for three files with audio:
            // "[0:v:0][0:a:0][1:v:0][1:a:0][2:v:0][2:a:0]concat=n=3:v=1:a=1[v][a]"; without audio:
            // "[0:0][1:0][2:0]concat=n=3:v=1:a=0[out]".
            if (concatAudio) {
                complexFilter.append("concat=n=${files.size}:v=1:a=1[v][a]")
            } else {
                complexFilter.append("concat=n=${files.size}:v=1:a=0[out]")
            }

            val cmd = ArrayList<String>()
            cmd.add("-y")

            cmd.addAll(input)
            cmd.addAll(CommandBuilder.CODEC_LIBX_AND_FAST_AND_STAT)
            cmd.add("-filter_complex")
            cmd.add(complexFilter.toString())

            // The -map labels must match the filter's output labels, [v][a] or [out].
            if (concatAudio) {
                cmd.add("-map")
                cmd.add("[v]")
                cmd.add("-map")
                cmd.add("[a]")
            } else {
                cmd.add("-map")
                cmd.add("[out]")
            }
            cmd.add(output)
            return cmd.toTypedArray()
        }

    /**
     * With reverse set, files are ordered by name descending; otherwise they are ordered
     * ascending.
     */
    fun sort(dir: File, reverse: Boolean): Array<out File>? {
        val files = dir.listFiles()
        val comparator = if (reverse) {
            Comparator<File> { file1, file2 -> if (file1.name.compareTo(file2.name) < 0) 1 else -1 }
        } else {
            Comparator<File> { file1, file2 -> if (file1.name.compareTo(file2.name) > 0) 1 else -1 }
        }
        if (files != null && files.size > 1) {
            Arrays.sort(files, comparator)
        }
        return files
    }

    override fun getType() = Command.Type.ConcatSegment

    override fun getFinishTime() = sourceDuration
}

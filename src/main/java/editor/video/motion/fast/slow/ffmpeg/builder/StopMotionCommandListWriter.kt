/*
 * Writes the ffmpeg concat list for the stop-motion frames into the storage's parent directory and
 * returns that file.
 */
package editor.video.motion.fast.slow.ffmpeg.builder

import editor.video.motion.fast.slow.core.storage.FileStorage
import java.io.File
import java.io.FileWriter
import java.io.IOException

class StopMotionCommandListWriter {

    companion object {
        const val COMMAND_NAME = "command.txt"
        /**
         * A predicate that excludes the list file itself from the frame files.
         */
        val FILTER: (File) -> Boolean = { it.name != COMMAND_NAME }
    }

    /**
     * Each file adds a "file name" line and a "duration 0.2" line. Only bare names are written, so
     * ffmpeg resolves them relative to the list file's directory.
     */
    private fun generateList(list: List<File>): String {
        var result = ""
        list.forEach {
            result += "file "
            result += it.name
            result += "\n"
            result += "duration 0.2"
            result += "\n"
        }
        return result
    }

    fun writeFramesList(storage: FileStorage): File {
        val commandFile = File(storage.parent, COMMAND_NAME)

        val text = generateList(storage.files)

        try {
            val writer = FileWriter(commandFile)
            writer.append(text)
            writer.flush()
            writer.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return commandFile
    }
}

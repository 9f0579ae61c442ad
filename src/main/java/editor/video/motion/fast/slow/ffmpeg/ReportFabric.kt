/*
 * Turns a failed ffmpeg Command and its log into a one-line diagnostic string, and maps the log to
 * an ErrorType. errorReport joins four parts: the last log lines; the command's type, progress and
 * arguments; the input video's metadata; and the input size plus the free space under the
 * Directory.Lordevio path. The video and space probes catch their own exceptions and return empty
 * text or leave values out, so a failed probe does not stop the report.
 */
package editor.video.motion.fast.slow.ffmpeg

import android.media.MediaMetadataRetriever
import editor.video.motion.fast.slow.core.extensions.int
import editor.video.motion.fast.slow.core.extensions.long
import editor.video.motion.fast.slow.core.storage.Directory
import editor.video.motion.fast.slow.core.utils.DurationUtils
import editor.video.motion.fast.slow.ffmpeg.entity.Command
import editor.video.motion.fast.slow.ffmpeg.entity.ErrorType
import java.io.File

object ReportFabric {

    fun errorReport(command: Command, log: List<String>?): String {
        // The separators are fixed, so an empty part still leaves its comma in the result.
        return "${createLogReport(log)}," +
                " ${createCommandReport(command)}," +
                " ${createVideoReport(command.input)}," +
                " ${createSpaceReport(command.input, Directory.Lordevio.path())}"
    }

    private fun createVideoReport(path: String?): String {
        if (path == null) {
            return ""
        }
        val metadataRetriever = MediaMetadataRetriever()
        // On any exception the trace is printed and the method falls through to the empty string;
        // finally releases the retriever on both the success and the failure path.
        try {
            metadataRetriever.setDataSource(path)
            val duration = metadataRetriever.long(MediaMetadataRetriever.METADATA_KEY_DURATION)
            val w = metadataRetriever.int(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            val h = metadataRetriever.int(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            // A missing has-audio key gives null, which counts as no audio.
            val hasAudio = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO) == "yes"

            // Example: a 1920 by 1080 video with an audio track gives "s: 1920x1080, a: true".
            return "t: ${DurationUtils.getDuration(duration)}, s: ${w}x${h}, a: $hasAudio"
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            metadataRetriever.release()
        }
        return ""
    }

    fun getErrorType(log: List<String>?): ErrorType {
        if (log == null) {
            return ErrorType.UNKNOWN
        }
        // Only the tail is searched: 25 lines give subList(15, 25), while ten or fewer are used
        // whole.
        val last = if (log.size > 10) log.subList(log.size - 10, log.size) else log
        // The first type in enum declaration order whose criterion occurs in the joined tail,
        // ignoring case, wins.
        for (type in ErrorType.values()) {
            if (last.joinToString(" ").indexOf(type.criterion, ignoreCase = true) > 0) {
                return type
            }
        }
        return ErrorType.UNKNOWN
    }

    fun createLogReport(log: List<String>?): String {
        if(log == null){
            return ""
        }
        val last = if (log.size > 10) log.subList(log.size - 10, log.size) else log
        return "log:\n${last.joinToString(" ")}"
    }

    fun createCommandReport(command: Command): String {
        return "t: ${command.type},"+
                " p: ${command.progress},"+
                " cmd: ${command.cmd.joinToString(" ")}"
    }

    /**
     * A value of -1 marks an unavailable value and leaves it out; ", " is added only when both
     * values exist, e.g. "size: 5242880, empty: 1073741824", both in bytes.
     */
    private fun createSpaceReport(path: String?, processingPath: String?): String {
        val sb = StringBuilder()
        val emptySpace = getEmptySpace(processingPath)
        val sizeFile = getSizeFile(path)
        if (sizeFile != -1L) {
            sb.append("size: $sizeFile")
        }
        if (emptySpace != -1L) {
            if (sb.isNotEmpty()) {
                sb.append(", ")
            }
            sb.append("empty: $emptySpace")
        }
        return sb.toString()
    }

    private fun getEmptySpace(processingPath: String?): Long {
        return try {
            if (processingPath != null) {
                File(processingPath).freeSpace
            } else {
                -1L
            }
        } catch (e: Exception) {
            -1L
        }
    }

    private fun getSizeFile(path: String?): Long {
        return try {
            if (path != null) {
                File(path).length()
            } else {
                -1L
            }
        } catch (e: Exception) {
            -1L
        }
    }
}

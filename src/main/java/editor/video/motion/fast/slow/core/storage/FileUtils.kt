/*
 * Holds shared file helpers: a filter that accepts every file, and temp-file creation that logs a
 * failure and falls back to a UUID-based name.
 */
package editor.video.motion.fast.slow.core.storage

import com.crashlytics.android.Crashlytics

import editor.video.motion.fast.slow.core.exception.FolderException

import java.io.File
import java.util.UUID

object FileUtils {

    val DEFAULT_FILTER: (File) -> Boolean = { true }

    fun createIfCanTempFile(prefix: String, extension: String, folder: File): File =
        try {
            File.createTempFile(prefix, extension, folder)
        } catch (e: Exception) {
            // On any failure, such as a missing folder, the error is logged to Crashlytics. A File
            // named like "image_<uuid>.jpg" is then returned without being created on disk.
            val error = FolderException.createForLog(folder, "lordevioRANDOM.mp4", e)
            Crashlytics.logException(error)
            File(folder, "${prefix}_${UUID.randomUUID()}$extension")
        }

}

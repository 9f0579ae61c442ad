/*
 * Exception whose message gathers folder diagnostics: the directory path, whether it exists at
 * call time, the attempted path and the cause's stack trace as text.
 */
package editor.video.motion.fast.slow.core.exception

import editor.video.motion.fast.slow.core.extensions.stackToString

import java.io.File

class FolderException(message: String) : Exception(message) {
    companion object {
        fun createForLog(directory: File, pathFile: String, e: Throwable) =
                FolderException("Folder: ${directory.path}\n IsExist: ${directory.exists()}\n" +
                                        "CreatedPath: $pathFile\n " +
                                        e.stackToString())
    }
}

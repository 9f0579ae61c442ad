/*
 * Names each storage area and resolves it to a folder. Lordevio is the app root, Public is the
 * media folder, and every other entry is a subfolder of the root. Each accessor goes through
 * dir(), which resolves the folder and creates it on every call. From that folder the enum builds
 * asset helpers, FileStorage instances and uniquely named video and image files. The companion
 * picks between an Editing temp file and a Public result file.
 */
package editor.video.motion.fast.slow.core.storage

import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.core.extensions.deleteEmpty
import editor.video.motion.fast.slow.core.extensions.deleteFile
import editor.video.motion.fast.slow.core.extensions.deleteFilesInside
import editor.video.motion.fast.slow.core.extensions.toHide
import editor.video.motion.fast.slow.core.extensions.toTest
import editor.video.motion.fast.slow.core.utils.Flavor
import editor.video.motion.fast.slow.ffmpeg.builder.StopMotionCommandListWriter

import java.io.File

enum class Directory(private val path: String) {

    Stop(
        path = "StopMotion".toHide().toTest()
    ),

    Split(
        path = "PartsSplit".toHide()
    ),

    Reverse(
        path = "PartsReverse".toHide()
    ),

    GlSplit(
        path = "PartsGlSplit".toHide()
    ),

    GlFiltered(
        path = "PartsGlFiltered".toHide()
    ),

    Lordevio(
        path = Flavor.appName().toHide()
    ),

    Editing(
        path = "Editing".toHide()
    ),

    Resources(
        path = "Resources".toHide()
    ),

    Text(
        path = "Text".toHide()
    ),

    Public(
        path = Flavor.appName().toTest()
    );

    companion object {
        /**
         * Each call creates a new, uniquely named file on disk. nextFile gives an intermediate
         * Editing file while more steps follow, and the Public result file for the last step.
         */
        fun tempFile() = Editing.videoFile().path

        fun resultFile() = Public.videoFile().path

        fun nextFile(hasNext: Boolean) = if (hasNext) tempFile() else resultFile()
    }

    /**
     * Lordevio is the app root itself and Public is resolved separately; every other entry is a
     * subfolder of the app root. The folder is created on each call.
     */
    fun dir() = when (this) {
        Lordevio -> appDirectory()
        Public -> publicDirectory()
        else -> File(appDirectory(), path)
    }.apply { mkdirs() }

    fun path(): String = dir().path

    /**
     * Clears the folder first, then returns a helper that copies into that same folder.
     */
    fun assetsWithClean(): AssetsHelper {
        deleteFilesInside()
        return assets()
    }

    fun assets() = AssetsHelper(fabric(), App.assets())

    private fun fabric() = FileFabric(dir())

    /**
     * Only Stop gets the stop-motion fabric and its filter. Every other entry uses a plain fabric
     * and a filter that accepts every file.
     */
    fun storage(): FileStorage {
        val folder = dir()
        return when (this) {
            Stop -> {
                val fabric = StopMotionFileFabric(folder)
                // Keeps the fabric's numbering in step with the files already on disk
                object : FileStorage(folder, fabric, StopMotionCommandListWriter.FILTER) {
                    // Runs after each relisting, including the first one in FileStorage's init. It
                    // receives the last file in name order, or null when the filtered list is
                    // empty.
                    override fun elementsReady() {
                        fabric.calculateIndex(getLastFile())
                    }
                }
            }
            else -> FileStorage(folder, FileFabric(folder), FileUtils.DEFAULT_FILTER)
        }
    }

    /**
     * This is a plain substring test: the path needs to contain the folder path anywhere in it.
     * dir() is resolved and created again on each call.
     */
    fun deleteIfInDirectory(filePath: String) {
        if (filePath.contains(path())) {
            File(filePath).deleteFile()
        }
    }

    /**
     * The root always comes from Lordevio.path, whichever entry calls this, so all subfolders
     * share one root.
     */
    private fun appDirectory() = FileHelper.getAppStorageDir(App.context(), Lordevio.path)

    private fun publicDirectory() = FileHelper.getMediaDirectory(App.context(), Public.path)

    /**
     * File.createTempFile adds a random part between the prefix and suffix. On failure FileUtils
     * returns a UUID-named File instead.
     */
    fun videoFile(): File = FileUtils.createIfCanTempFile("lordevio", ".mp4", dir())

    fun imageFile(): File = FileUtils.createIfCanTempFile("image", ".jpg", dir())

    fun cleanEmptyFiles() {
        dir().deleteEmpty()
    }

    fun deleteFilesInside() {
        dir().deleteFilesInside()
    }
}

/*
 * Presenter for a gallery of stop-motion files. Building it runs cleanEmptyFiles on Directory.Stop
 * and then takes that directory's storage. Each delete action changes the storage and pushes
 * storage.files back to the view. Any exception is printed and reported through view.error()
 * instead of being rethrown.
 */
package editor.video.motion.fast.slow.view.fragment.presenter

import editor.video.motion.fast.slow.core.extensions.deleteFile
import editor.video.motion.fast.slow.core.storage.Directory
import editor.video.motion.fast.slow.core.storage.FileStorage

import java.io.File

class StopMotionGalleryPresenter(val view: StopMotionGalleryView) {

    /**
     * This initializer runs once, when the presenter is built, so cleanEmptyFiles always happens
     * before storage() is obtained.
     */
    val storage: FileStorage = Directory.Stop.run {
        cleanEmptyFiles()
        storage()
    }

    fun onDeleteAll() {
        try {
            storage.deleteAll()
            view.setImageFiles(storage.files)
        } catch (e: Exception) {
            e.printStackTrace()
            view.error()
        }
    }

    fun onDelete(file: File) {
        try {
            file.deleteFile()
            // calculateElements runs between deleting the file and reading files. onDeleteAll does
            // not make this call and reads files right after deleteAll.
            storage.calculateElements()
            view.setImageFiles(storage.files)
        } catch (e: Exception) {
            e.printStackTrace()
            view.error()
        }
    }

}

/*
 * Callbacks the gallery presenter uses to show the current file list or to report a failed
 * deletion.
 */
package editor.video.motion.fast.slow.view.fragment.presenter

import java.io.File

interface StopMotionGalleryView {

    fun setImageFiles(files: List<File>)

    fun error()
}

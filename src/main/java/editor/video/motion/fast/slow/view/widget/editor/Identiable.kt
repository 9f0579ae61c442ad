/*
 * EditorView.update compares this with a model's id to find its view.
 */
package editor.video.motion.fast.slow.view.widget.editor

/**
 * A view on the editor that keeps one identity, so an edited model finds its view again.
 */
interface Identiable {
    fun getUniqueId(): String
}

/*
 * Two fill modes, None and Fill, in declared order.
 */
package editor.video.motion.fast.slow.view.widget.editor.model

enum class FillType {
    None,
    Fill
}

/*
 * Wraps a Values of lists; list() returns its main list.
 */
package editor.video.motion.fast.slow.view.widget.store.model

data class Items<T>(
    val values: Values<List<T>>
){

    fun list(): List<T> {
        return values.main
    }

}

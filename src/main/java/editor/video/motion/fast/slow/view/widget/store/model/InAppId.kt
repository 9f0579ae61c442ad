/*
 * Wraps a string Values; value() returns its main string.
 */
package editor.video.motion.fast.slow.view.widget.store.model

data class InAppId(val values: Values<String>) {

    fun value(): String {
        return values.main
    }

}

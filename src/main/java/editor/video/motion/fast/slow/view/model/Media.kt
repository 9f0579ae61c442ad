/*
 * Tags list items by kind: MediaData returns VIDEO and MediaTitle returns TITLE.
 */
package editor.video.motion.fast.slow.view.model

interface Media {

    fun mediaType(): Int
    companion object {
        const val VIDEO = 0
        const val TITLE = 2
    }
}

/*
 * Names stop-motion frame files with a six-digit, zero-padded counter followed by an underscore
 * and a .jpg suffix, continuing from the counter read out of the last existing file's name.
 */
package editor.video.motion.fast.slow.core.storage

import java.io.File

class StopMotionFileFabric(parent: File) : FileFabric(parent) {
    private var index = 0

    fun calculateIndex(last: File?) {
        try {
            // For "000042_a.jpg", leading zeros are skipped to i = 4 and substring(4, 6) gives
            // "42", so index becomes 42. A null file or an unparsable name throws, which resets
            // index to 0.
            index = Integer.parseInt(last?.name?.let { name ->
                var i = 0
                while (name[i] == '0') {
                    i++
                }
                return@let name.substring(i, INDEX_WIDTH)
            })
        } catch (e: Exception) {
            index = 0
        }

    }

    override fun id(): String {
        // The counter is incremented before formatting, so after index 42 this returns "000043_".
        val id = String.format("%0${INDEX_WIDTH}d", ++index) + "_"
        return id
    }

    override fun suffix(): String? {
        return ".jpg"
    }

    companion object {
        private const val INDEX_WIDTH = 6
    }

}

/*
 * Classifies a frame by its aspect ratio.
 */
package editor.video.motion.fast.slow.filter.filters

object Orientation {
    const val HORIZONTAL = 0
    const val VERTICAL = 1

    /**
     * Square frames count as VERTICAL.
     */
    fun getOrientation(width: Int, height: Int) = if (width > height) HORIZONTAL else VERTICAL
}

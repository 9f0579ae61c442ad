/*
 * Switches among range-bound filters as playback advances. setTime picks the active filter and
 * passes the time on when that filter is itself Timable. passes then draws through that filter, or
 * falls back to the base passes. Setup, frame size and release go to each distinct filter, so a
 * filter shared by two ranges gets each call once.
 */
package editor.video.motion.fast.slow.filter.multi

import com.lordevio.core.filter.Filter2
import editor.video.motion.fast.slow.filter.GlFilter
import editor.video.motion.fast.slow.filter.composer.Timable

/**
 * The filters of a video's time ranges: at each time it draws the filter of the first range that holds it, and
 * the frame as it is where none does. The renderer tells it the time of each frame through [setTime].
 */
class FilterRangeGroup(private val ranges: List<FilterRange>) : GlFilter(), Timable {

    private val filters = ranges.map { it.filter }.distinct()

    var active: GlFilter? = null
        private set

    override fun setTime(time: Float) {
        // List order settles overlaps: with ranges 0–5 and 3–8, time 4 picks the first. passes
        // uses whatever the last setTime chose.
        active = ranges.firstOrNull { it.contains(time) }?.filter
        (active as? Timable)?.setTime(time)
    }

    override fun setup() {
        super.setup()
        filters.forEach { it.setup() }
    }

    override fun setFrameSize(width: Int, height: Int) = filters.forEach { it.setFrameSize(width, height) }

    override fun release() {
        filters.forEach { it.release() }
        super.release()
    }

    override fun passes(): List<Filter2> = active?.passes() ?: super.passes()
}

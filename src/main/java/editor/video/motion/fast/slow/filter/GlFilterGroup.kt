/*
 * Runs the group's lifecycle calls on each member in the order given. passes() flattens the
 * members' passes, so nested groups appear as one flat list.
 */
package editor.video.motion.fast.slow.filter

import com.lordevio.core.filter.Filter2

/** Several filters drawn one after the other, each over the output of the one before. */
open class GlFilterGroup(vararg filters: Filter2) : GlFilter() {

    val filters: List<Filter2> = filters.toList()

    override fun setup() = filters.forEach { it.setup() }

    override fun setFrameSize(width: Int, height: Int) = filters.forEach { it.setFrameSize(width, height) }

    override fun release() = filters.forEach { it.release() }

    /**
     * A nested group adds its own members' passes inline, keeping their order.
     */
    override fun passes(): List<Filter2> = filters.flatMap { it.passes() }
}

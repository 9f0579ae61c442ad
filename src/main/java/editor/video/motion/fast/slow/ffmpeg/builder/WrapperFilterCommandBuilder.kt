/*
 * Wraps a GL filter into a Command instead of producing ffmpeg arguments: getCmd returns an empty
 * array and build passes the filter object along. One constructor takes a ready filter. The other
 * turns FilterProperty entries into one filter, either the single full-length filter itself or a
 * FilterRangeGroup of time ranges computed from the input's duration.
 */
package editor.video.motion.fast.slow.ffmpeg.builder

import editor.video.motion.fast.slow.core.extensions.Media
import editor.video.motion.fast.slow.ffmpeg.entity.Command
import editor.video.motion.fast.slow.filter.GlFilter
import editor.video.motion.fast.slow.filter.multi.FilterRange
import editor.video.motion.fast.slow.filter.multi.FilterRangeGroup
import editor.video.motion.fast.slow.view.widget.modifier.FilterProperty

class WrapperFilterCommandBuilder : DefaultBaseCommandBuilder {

    val filter: GlFilter

    constructor(
        input: String,
        output: String,
        filters: List<FilterProperty>
    ) : super(input, output) {
        val duration = Media.duration(input, 0)

        // A single filter over the whole video is used as is, otherwise filters are grouped by time range
        filter = if (filters.size == 1 && filters[0].isFull()) {
            filters[0].filter
        } else {
            val list = filters.map {
                toRange(duration, it)
            }
            FilterRangeGroup(list)
        }
    }

    private fun toRange(
        duration: Long,
        it: FilterProperty
    ): FilterRange {
        // Fractions of the duration are divided by 1000: a duration of 10000 with start 0.25 and
        // end 0.75 gives 2.5 and 7.5.
        return FilterRange(
            it.start * duration.toFloat() / 1000,
            it.end * duration.toFloat() / 1000,
            it.value
        )
    }

    constructor(
        input: String,
        output: String,
        filter: GlFilter
    ) : super(input, output) {
        this.filter = filter
    }

    override fun getType(): Command.Type {
        return Command.Type.Filter
    }

    override fun build(): Command {
        // calculate runs before getCmd and getFinishTime are read into the Command.
        calculate()
        return Command(
            getType(),
            getCmd(),
            getFinishTime(),
            input,
            output,
            hasIndex,
            index,
            subIndex,
            maxSubIndex,
            filter = filter
        )
    }

    override fun getCmd(): Array<String> {
        // No ffmpeg arguments are produced; the filter passed in build carries the work.
        return emptyArray()
    }
}

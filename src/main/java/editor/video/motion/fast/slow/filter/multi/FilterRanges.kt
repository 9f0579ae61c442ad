package editor.video.motion.fast.slow.filter.multi

import editor.video.motion.fast.slow.filter.Filter

/** The range of a [Filter] constant, as the filter properties give it. */
fun FilterRange(start: Float, end: Float, filter: Filter) = FilterRange(start, end, filter.filter)

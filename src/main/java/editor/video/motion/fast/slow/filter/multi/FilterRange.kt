/*
 * Pairs a GL filter with a half-open span of video time that each frame's time is tested against.
 */
package editor.video.motion.fast.slow.filter.multi

import editor.video.motion.fast.slow.filter.GlFilter

/** A filter shown from [start] to [end], in seconds of the video: from start on, up to but not at end. */
class FilterRange(val start: Float, val end: Float, val filter: GlFilter) {

    fun contains(time: Float) = time >= start && time < end
}

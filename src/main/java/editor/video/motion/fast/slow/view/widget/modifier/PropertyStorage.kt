/*
 * Records every applied span in order and rebuilds the effective layout from that record. put
 * appends a span. While the last span has modify set, update moves its end to the current
 * progress, and onEnd freezes it. pop drops the last span. optimize and result replay the history
 * per kind through merge, so a later span overrides earlier ones where they overlap and same-key
 * neighbours join into one.
 */
package editor.video.motion.fast.slow.view.widget.modifier

import android.content.Context
import editor.video.motion.fast.slow.ffmpeg.entity.Frame
import editor.video.motion.fast.slow.filter.Filter

class PropertyStorage(val context: Context) {
    /**
     * Filled by optimize; put also appends directly to optimizedAll, and pop does not remove from
     * it.
     */
    var optimizedSpeeds: MutableList<SpeedProperty> = mutableListOf()
    var optimizedFilters: MutableList<FilterProperty> = mutableListOf()
    var optimizedFrames: MutableList<FrameProperty> = mutableListOf()
    var optimizedAll: MutableList<Property> = mutableListOf()

    /**
     * Order matters, because replaying it lets later entries win over earlier ones where they
     * overlap.
     */
    private val history = mutableListOf<Property>()

    fun pop() {
        if (history.size > 0) {
            history.removeAt(history.size - 1)
        }
    }

    fun put(property: Property) {
        history.add(property)
        optimizedAll.add(property)
    }

    fun last(): Property? {
        return if (history.size > 0) {
            history[history.size - 1]
        } else {
            null
        }
    }

    /**
     * Only the newest span can be in progress, and only until onEnd clears its modify flag.
     */
    fun currentApply(): Property? {
        val last = last()

        return if (last != null && last.modify) {
            last
        } else {
            null
        }
    }

    fun onEnd() {
        last()?.modify = false
    }

    fun hasLast() = history.size > 0

    fun lastSeek() = history.lastOrNull()?.end ?: 0f

    /**
     * Copies are replayed because merge widens the applied span in place, and without copies the
     * history entries themselves would grow. Neutral spans are dropped from the per-kind lists but
     * kept in optimizedAll.
     */
    fun optimize() {
        var speeds: List<Property> = mutableListOf()
        var filters: List<Property> = mutableListOf()
        var frames: List<Property> = mutableListOf()

        for (property in history) {
            when {
                property is SpeedProperty -> {
                    speeds = merge(speeds, property.copy())
                }
                property is FilterProperty -> {
                    filters = merge(filters, property.copy())
                }
                property is FrameProperty -> {
                    frames = merge(frames, property.copy())
                }
            }
        }
        optimizedSpeeds = speeds
            .filterTo(arrayListOf(), { it !is SpeedProperty || it.value != 1f })
            .map { it as SpeedProperty }
            .toMutableList()

        optimizedFilters = filters
            .filterTo(arrayListOf(), { it !is FilterProperty || it.value != Filter.NONE })
            .map { it as FilterProperty }
            .toMutableList()

        optimizedFrames = frames
            .filterTo(arrayListOf(), { it !is FrameProperty || it.value != Frame.NONE })
            .map { it as FrameProperty }
            .toMutableList()

        optimizedAll = (speeds + filters + frames).toMutableList()
    }

    /**
     * Seeding with full-range fillers leaves no gaps. For example, history FAST [0.3, 0.5] yields
     * speeds NONE [0, 0.3], FAST [0.3, 0.5], NONE [0.5, 1] after sorting. Filters equal to
     * Filter.NONE are removed at the end, while NONE frames stay.
     */
    fun result(): Properties {
        val fill = listOf(
            Property.createFillEmptySpeed(context),
            Property.createFillEmptyFilter(context),
            Property.createFillEmptyFrame(context),
        )
        var speeds: List<Property> = mutableListOf()
        var filters: List<Property> = mutableListOf()
        var frames: List<Property> = mutableListOf()

        for (property in fill + history) {
            when {
                property is SpeedProperty -> {
                    speeds = merge(speeds, property.copy())
                }
                property is FrameProperty -> {
                    frames = merge(frames, property.copy())
                }
                property is FilterProperty -> {
                    filters = merge(filters, property.copy())
                }
            }
        }

        return Properties(
            speeds.map { it as SpeedProperty }.sortedBy { it.start },
            filters.map { it as FilterProperty }.sortedBy { it.start }
                .filter { it.value != Filter.NONE },
            frames.map { it as FrameProperty }.sortedBy { it.start }
        )
    }

    // Lays apply over the list: same-key neighbours are merged into it, overlapped parts of others are trimmed or split
    private fun merge(list: List<Property>, apply: Property): List<Property> {
        // Example: list NONE [0, 1] with apply FAST [0.3, 0.5] hits the contain case and gives
        // NONE [0.5, 1], NONE [0, 0.3], then FAST.
        val properties = mutableListOf<Property>()

        for (property in list) {
            when {
                // A same-key span is absorbed: apply widens over it and the old span is not kept.
                property.canMergeInOne(apply) -> {
                    apply.merge(property)
                }
                // Spans wholly covered by apply are dropped.
                property.insideIn(apply) -> {
                    // continue
                }
                property.crossedInStart(apply) -> {
                    properties.add(property.copy().apply { end = apply.start })
                }
                apply.crossedInStart(property) -> {
                    properties.add(property.copy().apply { start = apply.end })
                }
                apply.crossedInEnd(property) -> {
                    properties.add(property.copy().apply { end = apply.start })
                }
                property.crossedInEnd(apply) -> {
                    properties.add(property.copy().apply { start = apply.end })
                }
                // apply sits strictly inside, so the span is split into the part after apply and
                // the part before it.
                property.contain(apply) -> {
                    properties.add(property.copy().apply { start = apply.end })
                    properties.add(property.copy().apply { end = apply.start })
                }
                else -> properties.add(property)
            }
        }

        // apply is appended last, so the list is not ordered by start; result sorts it afterwards.
        properties.add(apply)

        return properties
    }

    /**
     * Has no effect unless the newest span is still in progress.
     */
    fun update(lastProgress: Float) {
        currentApply()?.end = lastProgress
    }
}

/*
 * Models one applied effect as a span of normalized seek positions, from start to end within 0..1,
 * tagged with a key and a display color. The companion's factories turn a speed key string, a
 * Filter or a Frame into the matching subclass with its color and value. They also build
 * zero-length spans that are still growing, full-range spans and transparent neutral fillers. The
 * instance methods test spans for touching, overlap and containment, and widen one span over
 * another. PropertyStorage uses these tests to lay spans over each other.
 */
package editor.video.motion.fast.slow.view.widget.modifier

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.core.content.ContextCompat
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.ffmpeg.entity.Frame
import editor.video.motion.fast.slow.filter.Filter
import kotlin.jvm.JvmField

/**
 * modify is true for a span made by createModifierFromKey while its end still follows progress,
 * until PropertyStorage.onEnd clears it.
 */
open class Property(
    val key: String,
    var start: Float = 0f,
    var end: Float = 0f,
    val resColor: Int = 0,
    var modify: Boolean = false
) : Parcelable {
    companion object {
        const val FAST = "FAST"
        const val SLOW = "SLOW"
        const val NONE = "NONE"

        /**
         * Seek positions are fractions of the whole range, so a span covering everything runs from
         * MIN_SEEK to MAX_SEEK.
         */
        const val MIN_SEEK = 0f
        const val MAX_SEEK = 1f

        /**
         * Rebuilds a plain Property through the Parcel constructor, so only the base fields come
         * back.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Property> {
            override fun createFromParcel(source: Parcel): Property = Property(source)
            override fun newArray(size: Int): Array<Property?> = arrayOfNulls(size)
        }

        /**
         * Starts a zero-length span, e.g. FAST at 0.3 gives [0.3, 0.3] with modify set;
         * PropertyStorage.update later moves its end forward.
         */
        fun createModifierFromKey(context: Context, key: Any, start: Float): Property {
            val property = createFromKey(context, key)
            property.modify = true
            property.start = start
            property.end = start

            return property
        }

        fun createFitFromKey(context: Context, key: Any): Property {
            val property = createFromKey(context, key)
            property.start = 0f
            property.end = 1f

            return property
        }

        /**
         * These neutral full-range fillers (speed 1, Filter.NONE, Frame.NONE, all transparent) are
         * what PropertyStorage.result lays later spans over.
         */
        fun createFillEmptySpeed(context: Context): SpeedProperty {
            return SpeedProperty(
                NONE, ContextCompat.getColor(context, android.R.color.transparent),
                MIN_SEEK, MAX_SEEK, 1f
            )
        }

        fun createFillEmptyFilter(context: Context): FilterProperty {
            return FilterProperty(
                Filter.NONE.name,
                ContextCompat.getColor(context, android.R.color.transparent),
                MIN_SEEK, MAX_SEEK, Filter.NONE
            )
        }

        fun createFillEmptyFrame(context: Context): FrameProperty {
            return FrameProperty(
                NONE, ContextCompat.getColor(context, android.R.color.transparent),
                MIN_SEEK, MAX_SEEK, Frame.NONE
            )
        }

        /**
         * FAST gives speed factor 2, SLOW gives 0.5 and NONE gives 1; any other string or any
         * other key type throws IllegalArgumentException.
         */
        private fun createFromKey(context: Context, key: Any): Property = when (key) {
            is String -> when (key) {
                FAST -> SpeedProperty(
                    key,
                    ContextCompat.getColor(context, R.color.modifier_fast_apply),
                    value = 2f
                )
                SLOW -> SpeedProperty(
                    key,
                    ContextCompat.getColor(context, R.color.modifier_slow_apply),
                    value = 0.5f
                )
                NONE -> SpeedProperty(
                    key,
                    ContextCompat.getColor(context, android.R.color.transparent),
                    value = 1f
                )
                else -> throw IllegalArgumentException()
            }
            is Filter -> {
                createFromFilter(context, key)
            }
            is Frame -> {
                createFromFrame(context, key)
            }
            else -> throw IllegalArgumentException()
        }

        private fun createFromFilter(context: Context, filter: Filter): FilterProperty {
            return when (filter) {
                Filter.NONE -> FilterProperty(
                    filter.name,
                    ContextCompat.getColor(context, R.color.modifier_clear_apply),
                    value = filter
                )
                else -> FilterProperty(
                    filter.name,
                    ContextCompat.getColor(context, R.color.modifier_filter_apply),
                    value = filter
                )
            }
        }

        /**
         * As with filters, Frame.NONE gets the clear color and every other frame gets the frame
         * color.
         */
        private fun createFromFrame(context: Context, frame: Frame): FrameProperty {
            return when (frame) {
                Frame.NONE -> FrameProperty(
                    frame.name,
                    ContextCompat.getColor(context, R.color.modifier_clear_apply),
                    value = frame
                )
                else -> FrameProperty(
                    frame.name,
                    ContextCompat.getColor(context, R.color.modifier_frame_apply),
                    value = frame
                )
            }
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a null key fails at the
     * non-null assertion.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readFloat(),
        source.readFloat(),
        source.readInt(),
        1 == source.readInt()
    )

    /**
     * True when this span ends strictly inside cross and starts at or before it, e.g. [0.1, 0.5]
     * against [0.3, 0.8].
     */
    fun crossedInStart(cross: Property): Boolean {
        return end > cross.start && end < cross.end && start <= cross.start
    }

    /**
     * Mirror of crossedInStart: this span starts strictly inside cross and ends at or after it,
     * e.g. [0.5, 0.9] against [0.3, 0.8].
     */
    fun crossedInEnd(cross: Property): Boolean {
        return start > cross.start && start < cross.end && end >= cross.end
    }

    /**
     * True when other ends where this span starts, or both spans start at the same point.
     */
    private fun isNearStart(other: Property) = start == other.end || other.start == start

    /**
     * Edges are compared with exact float equality, so spans count as touching only when their
     * edge values are identical.
     */
    private fun isNearEnd(other: Property) = end == other.start || other.end == start

    private fun isSame(other: Property) = key == other.key

    /**
     * Same key plus touching, overlapping or nesting, e.g. FAST [0.2, 0.4] and FAST [0.4, 0.7] can
     * merge, while FAST against SLOW never can.
     */
    fun canMergeInOne(other: Property): Boolean = isSame(other) &&
            (isNearStart(other) || isNearEnd(other) || crossedInStart(other) || crossedInEnd(other) ||
                    insideIn(other) || other.insideIn(this))

    /**
     * Widens this span in place to the outer bounds of both and returns it: [0.2, 0.4] merged with
     * [0.4, 0.7] becomes [0.2, 0.7].
     */
    fun merge(other: Property): Property {
        if (other.end > end) {
            end = other.end
        }
        if (other.start < start) {
            start = other.start
        }

        return this
    }

    fun isFull(): Boolean = start == 0f && end == 1f

    /**
     * contain is strict on both edges while insideIn allows equal edges: [0.2, 0.8] contains [0.3,
     * 0.5] but not [0.2, 0.5].
     */
    fun contain(other: Property): Boolean = start < other.start && other.end < end

    fun insideIn(other: Property): Boolean = start >= other.start && end <= other.end

    /**
     * Builds a fresh object of the same subclass with key, color, span and value; modify is not
     * passed, and a plain Property throws.
     */
    fun copy(): Property = when (this) {
        is SpeedProperty -> SpeedProperty(key, resColor, start, end, value)
        is FilterProperty -> FilterProperty(key, resColor, start, end, value)
        is FrameProperty -> FrameProperty(key, resColor, start, end, value)
        else -> throw IllegalArgumentException()
    }

    override fun describeContents(): Int = 0

    /**
     * Field order must match the Parcel constructor; modify is stored as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(key)
        writeFloat(start)
        writeFloat(end)
        writeInt(resColor)
        writeInt(if (modify) 1 else 0)
    }
}

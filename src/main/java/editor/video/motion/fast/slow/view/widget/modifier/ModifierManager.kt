/*
 * Routes gestures and playback ticks to PropertyStorage and three modifiers. While a property is
 * being applied, interval nudges the player forward and extends it, then each modifier applies its
 * optimized list. Start, end, pop and double-tap paths edit storage and the player's apply flag,
 * re-optimizing after end, pop and double tap.
 */
package editor.video.motion.fast.slow.view.widget.modifier

import android.content.Context
import editor.video.motion.fast.slow.ffmpeg.entity.Frame
import editor.video.motion.fast.slow.filter.GlFilter
import editor.video.motion.fast.slow.view.player.ImplPlayer
import editor.video.motion.fast.slow.view.player.MyPlayer
import kotlin.math.min

class ModifierManager(
        val context: Context,
        val player: ImplPlayer,
        val view: ApplyView
) {

    val storage = PropertyStorage(context)

    private val speedModifier = SpeedModifier(player)
    private val filterModifier = FilterModifier()
    private val frameModifier = FrameModifier()

    fun interval(value: Float) {
        val currentApply = storage.currentApply()
        if (currentApply != null) {
            // Each applying tick adds 0.005, capped at 1f: 0.998 becomes 1.0, not 1.003.
            val newSeek = min(player.seek + 0.005f, 1f)
            player.seek = newSeek
            storage.update(newSeek)
        }
        speedModifier.apply(value, currentApply, storage.optimizedSpeeds, view)
        filterModifier.apply(value, currentApply, storage.optimizedFilters, view)
        frameModifier.apply(value, currentApply, storage.optimizedFrames, view)
    }

    fun properties(): List<Property> = storage.optimizedAll

    fun pop() {
        storage.pop()
        val tempSeek = storage.lastSeek()
        // A last seek at the 1f cap is mapped back to 0 so playback restarts.
        player.seek = if (tempSeek == 1f) 0f else tempSeek
        if (storage.hasLast()) {
            player.apply = true
        }

        storage.optimize()
    }

    fun onApplyPropertyOrRemoveSimilar(key: Any) {
        val currentApply = storage.last()

        // Keys must be a String or an enum; anything else throws.
        val keyString = when (key) {
            is String -> {
                key
            }
            is Enum<*> -> {
                key.name
            }
            else -> throw IllegalArgumentException()
        }
        // Re-applying the key of a full last property removes it instead of adding a duplicate.
        if (currentApply != null && currentApply.key == keyString && currentApply.isFull()) {
            pop()
        } else {
            val property = Property.createFitFromKey(context, key)
            storage.put(property)
            storage.optimize()
        }
    }

    fun onStartProperty(key: Any) {
        player.pause()
        if (player.status.state === MyPlayer.State.ENDED) player.seek = 0f
        val startProperty = Property.createModifierFromKey(context, key, player.seek)
        val lastProperty = storage.last()
        // When starting at or past the last end: a matching key stretches the old property to the
        // new start, otherwise the new one starts at the old end with zero length.
        if (player.apply && lastProperty != null && startProperty.start >= lastProperty.end) {
            if (lastProperty.key == startProperty.key) {
                lastProperty.end = startProperty.start
            } else {
                startProperty.start = lastProperty.end
                startProperty.end = startProperty.start
            }
        }
        storage.put(startProperty)
        player.apply = true
    }

    fun onEndProperty() {
        player.apply = true
        player.pause()
        storage.onEnd()
        storage.optimize()
    }


    interface ApplyView {
        fun setFilter(filter: GlFilter?)
        fun setFrame(frame: Frame)
    }

}

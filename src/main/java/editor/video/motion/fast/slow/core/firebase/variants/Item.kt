/*
 * Holds string constants for item variants: a lookup key, three variant values and an event name.
 */
package editor.video.motion.fast.slow.core.firebase.variants

object Item {
    const val KEY = "item_variant"
    const val DOT = "dot"
    const val CROWN = "crown"
    const val DEFAULT = "default"
    const val EVENT = "item_tap"
}

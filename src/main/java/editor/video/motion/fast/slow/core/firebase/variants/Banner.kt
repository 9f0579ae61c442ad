/*
 * Holds string constants for banner variants: a lookup key, four variant values and an event name.
 */
package editor.video.motion.fast.slow.core.firebase.variants

object Banner {
    const val KEY = "banner_variant"
    const val DEFAULT = "default"
    const val PINK = "pink"
    const val CROWN = "crown"
    const val BLACK = "black"
    const val EVENT = "banner_tap"
}

/*
 * Holds a lookup key plus three variant values: default, timer and button.
 */
package editor.video.motion.fast.slow.core.firebase.variants

object Sale {
    const val KEY = "sale_variant"
    const val DEFAULT = "default"
    const val TIMER = "timer"
    const val BUTTON = "button"
}

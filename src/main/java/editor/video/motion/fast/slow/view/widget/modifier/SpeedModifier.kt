/*
 * Sets player speed from the last property whose range holds the seek position, or 1 when none
 * does.
 */
package editor.video.motion.fast.slow.view.widget.modifier

import editor.video.motion.fast.slow.view.player.ImplPlayer

class SpeedModifier(val player: ImplPlayer) : Modifier {
    override fun apply(seek: Float, currentApply: Property?, properties: List<Property>, view: ModifierManager.ApplyView) {
        if (currentApply != null) return
        // The cast requires every property here to be a SpeedProperty.
        val speed = properties.lastOrNull { seek in (it.start..it.end) }?.let { (it as SpeedProperty).value } ?: 1f
        player.speed = speed
    }
}

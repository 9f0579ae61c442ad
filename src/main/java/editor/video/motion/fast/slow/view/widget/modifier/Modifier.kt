package editor.video.motion.fast.slow.view.widget.modifier

/**
 * Modifier for Video, this object will make actual changes to Input Video. One or more modifiers are combined to
 * make the corresponding changes.
 */
interface Modifier {
    fun apply(
        seek: Float,
        currentApply: Property?,
        properties: List<Property>,
        view: ModifierManager.ApplyView
    )

    companion object {
        // Playback speed outside and inside an applied range, as multipliers.
        internal const val DEFAULT_SPEED = 1f
        internal const val APPLY_SPEED = 3f
    }

}

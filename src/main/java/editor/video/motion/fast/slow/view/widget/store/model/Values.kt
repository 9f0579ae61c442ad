package editor.video.motion.fast.slow.view.widget.store.model

/**
 * Holds a required main value and an optional alt1 that defaults to null.
 */
data class Values<T>(
    val main: T,
    val alt1: T? = null
)

package editor.video.motion.fast.slow.view.widget.store.model

/**
 * Display settings for one tile: thumbnail, title, font and size, position, blur, and an optional
 * coloured substrate with alpha.
 */
data class TileModel(
    val blur: Boolean,
    val font: String?,
    val font_size: Int,
    val isSubstrated: Boolean,
    val position: Int,
    val substrateAlpha: Int,
    val substrateColor: String?,
    val thumb: String,
    val title: String
)

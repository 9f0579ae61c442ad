package editor.video.motion.fast.slow.view.widget.store.model

/**
 * Wraps tile display values and hands out the main variant.
 */
data class Tile (val values: Values<TileModel>) {

    fun model(): TileModel {
        return values.main
    }
}

/*
 * Describes a store pack: its cover, optional content lists, purchase kind and tile. Three derived
 * properties read from these fields. type maps the private kind code to a PackType, look reads the
 * tile's model, and sku is the in-app id's main value, or an empty string when there is none. The
 * companion builds a fixed Pro pack.
 */
package editor.video.motion.fast.slow.view.widget.store.model

import editor.video.motion.fast.slow.core.data.entities.PackType

data class PackModel(
    val cover_image: String,
    val description: String?,
    val effects: Items<String>?,
    val filters: Items<String>?,
    val font_cover_image: String?,
    val fonts: Items<String>?,
    val frames: Items<String>?,
    val id: String,
    val in_app_id: InAppId?,
    private val kind: Int,
    val purchase_kind: PurchaseType,
    val stickers: Items<String>?,
    val tile: Tile
){

    /**
     * Recomputed from tile.model() on each read rather than stored.
     */
    val look: TileModel
        get() = tile.model()

    val type: PackType
        get() = when (kind) {
            // Kinds 1 and 2 both give Filters; any unlisted code, such as 3, falls through to
            // Combo.
            1, 2 -> PackType.Filters
            0 -> PackType.Pro
            16 -> PackType.Stickers
            4 -> PackType.Frames
            8 -> PackType.Fonts
            else -> PackType.Combo
        }

    val sku: String
        get() = in_app_id?.values?.main ?: ""

    companion object {
        /**
         * A new instance is built on every read, with kind 0 so its type is Pro and its sku is
         * "lordevio_pro".
         */
        val proObject: PackModel
            get() = PackModel(
                cover_image = "",
                description = null,
                effects = null,
                filters = null,
                font_cover_image = null,
                fonts = null,
                frames = null,
                id = "lordevio_pro",
                in_app_id = InAppId(Values("lordevio_pro", null)),
                kind = 0,
                purchase_kind = PurchaseType.PAID,
                stickers = null,
                tile = Tile(values = Values(main = TileModel(
                    false,
                    null,
                    21,
                    false,
                    1,
                    1,
                    null,
                    "",
                    "store_lordevio_pro")))
            )
    }

}

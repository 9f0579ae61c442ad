/*
 * Holds one carousel entry: cover image, new flag, pack id and text.
 */
package editor.video.motion.fast.slow.view.widget.store.model

data class CarouselModel(
    val cover_image: String,
    val is_new: Boolean,
    val pack_id: String,
    val text: String
)

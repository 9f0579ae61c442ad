/*
 * Holds one collection tile's pack type, title and image, plus its icon, gradient and text size
 * (defaults 0, 0 and 24).
 */
package editor.video.motion.fast.slow.view.widget.store.model

import editor.video.motion.fast.slow.core.data.entities.PackType

data class CollectionModel(
    val type: PackType?,
    val title: String?,
    val image: String?,
    val icon: Int = 0,
    val gradient: Int = 0,
    val textSize: Float = 24f
)

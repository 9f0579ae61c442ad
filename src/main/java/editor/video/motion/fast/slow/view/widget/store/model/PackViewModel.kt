/*
 * Immutable pairing of a pack type with an integer count.
 */
package editor.video.motion.fast.slow.view.widget.store.model

import editor.video.motion.fast.slow.core.data.entities.PackType

data class PackViewModel(
    val type : PackType,
    val count : Int
)

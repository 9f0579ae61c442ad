/*
 * Lists the catalogue's packs as cards. Each card gets the shared player binding and the current
 * click handler before its pack is bound.
 */
package com.lordevio.ui.audio.widget

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lordevio.ui.audio.library.entries.AudioCollection
import com.lordevio.ui.audio.library.entries.AudioTrack
import com.lordevio.ui.base.adapter.StateAdapter

/** The catalogue's packs, one card each with its tracks. */
class RemoteAudioAdapter(private val binding: PlayerBinding) : StateAdapter<AudioCollection>() {

    private var clickHandler: ((AudioTrack) -> Unit)? = null

    /** Shows the packs (nothing found when there are none); a tap on a track goes to the handler. */
    fun setItems(collections: List<AudioCollection>, handler: (AudioTrack) -> Unit) {
        // The handler is stored before the items change, so cards bound for the new items get it.
        clickHandler = handler
        items = collections
        // An empty list switches the adapter to its empty state.
        state = if (collections.isEmpty()) StateAdapter.State.Empty else StateAdapter.State.Default
    }

    override fun createItemView(parent: ViewGroup): View = AudioCollectionView(parent.context, null).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bindItem(view: View, item: AudioCollection) {
        with(view as AudioCollectionView) {
            // The binding and handler are set before bind, so whatever bind builds from the pack
            // can already use them.
            setTrackListener(binding)
            setTrackClickHandler(clickHandler)
            bind(item)
        }
    }
}

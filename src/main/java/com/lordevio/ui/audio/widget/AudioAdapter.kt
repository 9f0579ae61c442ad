/*
 * Shows the device's tracks in a StateAdapter. Each row is bound through the default track
 * callbacks with the shared player binding.
 */
package com.lordevio.ui.audio.widget

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lordevio.ui.audio.library.entries.AudioTrack
import com.lordevio.ui.base.adapter.StateAdapter

/** The device's tracks, one row each. */
class AudioAdapter(private val binding: PlayerBinding) : StateAdapter<AudioTrack>() {

    var entries: List<AudioTrack>
        get() = items
        set(value) {
            // entries is only another name for the adapter's items.
            items = value
        }

    /** What a tap on a row does. */
    var onEntrySelected: ((AudioTrack) -> Unit)? = null

    override fun createItemView(parent: ViewGroup): View = AudioTrackView(parent.context, null).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bindItem(view: View, item: AudioTrack) {
        // The tap lambda reads onEntrySelected when the tap happens, so a handler set after
        // binding still applies.
        TrackViewCallbacks.DEFAULT.bind(view as AudioTrackView, item, binding) { onEntrySelected?.invoke(it) }
    }
}

/*
 * ListAdapter for one pack's tracks. Rows are created as AudioTrackViews and filled by the current
 * callbacks, which default to TrackViewCallbacks.DEFAULT.
 */
package com.lordevio.ui.audio.widget

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lordevio.ui.audio.library.entries.AudioTrack
import com.lordevio.ui.base.adapter.track.Mode

/** The tracks of one pack. */
class TrackAdapter(private val binding: PlayerBinding) : ListAdapter<AudioTrack, RecyclerView.ViewHolder>(Diff) {

    private var callbacks: TrackViewCallbacks = TrackViewCallbacks.DEFAULT
    private var clickHandler: ((AudioTrack) -> Unit)? = null
    private var mode: Mode = Mode.Library

    /**
     * New callbacks apply only to rows bound after this call.
     */
    fun setCallbacks(callbacks: TrackViewCallbacks) {
        this.callbacks = callbacks
    }

    fun setClickHandler(handler: ((AudioTrack) -> Unit)?) {
        clickHandler = handler
    }

    /** Which list the rows belong to. */
    fun setMode(mode: Mode) {
        this.mode = mode
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = AudioTrackView(parent.context, null)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The click lambda reads clickHandler at tap time, so a handler set later still reaches
        // rows that are already bound.
        callbacks.bind(holder.itemView as AudioTrackView, getItem(position), binding) { clickHandler?.invoke(it) }
    }

    private object Diff : DiffUtil.ItemCallback<AudioTrack>() {
        /**
         * Two rows are the same item when their entry ids match, and their contents are unchanged
         * when the entries are equal. Download state is not compared, so a download change alone
         * does not rebind a row through submitList.
         */
        override fun areItemsTheSame(oldItem: AudioTrack, newItem: AudioTrack) = oldItem.entry.id == newItem.entry.id
        override fun areContentsTheSame(oldItem: AudioTrack, newItem: AudioTrack) = oldItem.entry == newItem.entry
    }
}

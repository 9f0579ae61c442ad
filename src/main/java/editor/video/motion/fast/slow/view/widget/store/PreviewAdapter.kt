/*
 * Binds a fixed list of items, set once in the base adapter's models, to image views that hold
 * each item's preview resource. The callback receives the row position, not the item.
 */
package editor.video.motion.fast.slow.view.widget.store

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.ffmpeg.entity.Item
import editor.video.motion.fast.slow.view.adapter.BaseRecyclerViewAdapter

/**
 * The strip of a pack's items under the store preview, each shown by its preview picture; a tap
 * hands the item's position to the callback.
 */
class PreviewAdapter(val context: Context, items: List<Item>) :
    BaseRecyclerViewAdapter<Item, PreviewAdapter.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private var callbackItem: ((Int) -> Unit)? = null

    init {
        models = items
    }

    fun setCallbackItem(callback: (Int) -> Unit) {
        callbackItem = callback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(inflater.inflate(R.layout.layout_store_preview_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (holder.itemView as ImageView).setImageResource(getItem(position).preview())
        // The position is read when the tap happens, so it reflects inserts and removals made
        // after binding; it is RecyclerView.NO_POSITION (-1) once the row has left the adapter.
        holder.itemView.setOnClickListener { callbackItem?.invoke(holder.adapterPosition) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}

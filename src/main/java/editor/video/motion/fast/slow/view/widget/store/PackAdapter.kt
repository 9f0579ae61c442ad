/*
 * Binds a fixed list of pack models, handed once to the base adapter's models, to tiles. Each tile
 * shows a gradient, an icon, and a title built from the content type and its count.
 */
package editor.video.motion.fast.slow.view.widget.store

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.view.adapter.BaseRecyclerViewAdapter
import editor.video.motion.fast.slow.view.widget.store.model.PackViewModel

/**
 * What a combo pack holds: one tile per kind of content (filters, frames, fonts, stickers) with its
 * count; a tap hands the tile's model to [callbackItem].
 */
class PackAdapter(val context: Context, list: List<PackViewModel>) :
    BaseRecyclerViewAdapter<PackViewModel, PackAdapter.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    /**
     * Read at tap time, so setting it after the rows are bound still reaches them; while it is
     * null, taps do nothing.
     */
    var callbackItem: ((PackViewModel) -> Unit)? = null

    init {
        models = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(inflater.inflate(R.layout.layout_store_pack_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    /**
     * Inner, so the holder can reach the adapter's context and callbackItem.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image = view.findViewById<ImageView>(R.id.image)
        private val icon = view.findViewById<ImageView>(R.id.icon)
        private val title = view.findViewById<TextView>(R.id.title)

        fun bind(model: PackViewModel) {
            image.setImageResource(model.type.gradientRes)
            icon.setImageResource(model.type.iconRes)
            title.text = model.type.getTitle(model.count, context.resources)
            // Only the picture is clickable, and each bind replaces the previous listener, so a
            // recycled tile reports its new model.
            image.setOnClickListener { callbackItem?.invoke(model) }
        }
    }
}

/*
 * Serves two view types to a RecyclerView. Position 0 is the carousel header, built from the
 * store's carousel list. Every later position p shows pack p - 1 from a list read from the store
 * once, at construction. The single pack callback is handed to each holder when it binds, so
 * setCallbackItem must be called before the rows bind for them to get it.
 */
package editor.video.motion.fast.slow.view.widget.store

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.view.widget.store.model.PackModel
import editor.video.motion.fast.slow.view.widget.store.model.Store

/**
 * The store's main grid: the carousel header at position 0 (spanning the row), then one tile per
 * pack in the store's order. A tap on a tile or on a carousel page hands its pack to the callback.
 */
class MainStoreAdapter(val context: Context, private val store: Store) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val packs = store.listPacks()
    private var callbackItem: ((PackModel) -> Unit)? = null

    fun setCallbackItem(callback: (PackModel) -> Unit) {
        callbackItem = callback
    }

    override fun getItemViewType(position: Int) = if (position == 0) TYPE_HEADER else TYPE_ITEM

    /**
     * One extra row for the header: 4 packs give 5 rows.
     */
    override fun getItemCount() = packs.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_HEADER) {
            CarouselHeaderViewHolder(inflater.inflate(R.layout.layout_store_header, parent, false))
        } else {
            // Inflating with the parent but without attaching gives the root its layout params
            // from the RecyclerView, so layoutParams is not null here.
            CollectionViewHolder(inflater.inflate(R.layout.layout_store_filters_collection_item, parent, false).apply {
                // A grid cell takes its column's width.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            })
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CarouselHeaderViewHolder -> {
                holder.callback = callbackItem
                holder.bind(store.listCarousel(), context.getString(R.string.store_collections))
            }
            is CollectionViewHolder -> {
                // Subtracts the header's row: position 1 shows packs[0].
                holder.bind(packs[position - 1])
                holder.callback = callbackItem
            }
        }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
    }
}

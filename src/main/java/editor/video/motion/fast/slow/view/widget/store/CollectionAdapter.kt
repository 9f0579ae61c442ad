/*
 * Lists store collections in a RecyclerView on top of BaseRecyclerViewAdapter. Its models list is
 * filled from the constructor and read back through getItem when each row binds.
 */
package editor.video.motion.fast.slow.view.widget.store

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.view.adapter.BaseRecyclerViewAdapter
import editor.video.motion.fast.slow.view.widget.store.model.PackModel

class CollectionAdapter(
    val context: Context,
    collections: List<PackModel>
) :
    BaseRecyclerViewAdapter<PackModel, CollectionViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    var callbackItem: ((PackModel) -> Unit)? = null

    init {
        models = collections
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder {
        return CollectionViewHolder(
            inflater.inflate(R.layout.layout_store_filters_collection_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: CollectionViewHolder, position: Int) {
        holder.bind(getItem(position))
        // The callback is reassigned on every bind, so a new callbackItem reaches recycled holders
        // once they rebind. The click listener reads it only when tapped, so assigning it after
        // bind still works.
        holder.callback = callbackItem
    }

}

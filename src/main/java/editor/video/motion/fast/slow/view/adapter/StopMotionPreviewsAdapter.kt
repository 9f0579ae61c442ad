/*
 * Shows a header row followed by one row for each image file, with the header's click wired to
 * deleteAllListener and each row showing its preview and a delete icon. Assigning models diffs the
 * old list against the new one and sends the changes through updateCallback. Changing
 * selectPosition reports both the old and the new position to the same callback. When the selected
 * row is removed, the selection moves back one step. Select and delete clicks pass model indices
 * to their listeners, and selectPosition is kept in those same model indices.
 */
package editor.video.motion.fast.slow.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import editor.video.motion.fast.slow.R
import java.io.File

class StopMotionPreviewsAdapter(
    val context: Context
) : HeaderRecyclerViewAdapter<File, StopMotionPreviewsAdapter.ItemViewHolder, HeaderRecyclerViewAdapter.HeaderViewHolder>() {
    private val inflater = LayoutInflater.from(context)

    var selectListener: ((Int) -> Unit)? = null
    var deleteListener: ((Int, File) -> Unit)? = null
    var deleteAllListener: View.OnClickListener? = null

    /**
     * The field is written before the callback runs, so rows redrawn for the old and new positions
     * already see the new selection.
     */
    var selectPosition: Int = 0
        set(value) {
            val prev = field
            field = value
            updateCallback.onChangedPositions(prev, value)
        }

    override var models: List<File>? = null
        set(value) {
            // The diff has to be computed before the field is replaced, because it needs both the
            // old list and the new one. It is dispatched after the assignment, so the callback
            // sees the new list.
            val result = DiffUtil.calculateDiff(SimpleDiff(field, value))
            field = value
            result.dispatchUpdatesTo(updateCallback)
        }

    // Moves the selection to the previous item when the selected one is removed
    val updateCallback: HeadUpdateAdapter = object : HeadUpdateAdapter() {
        override fun onRemoved(position: Int, count: Int) {
            super.onRemoved(position, count)
            // The selection only moves if the removed position equals selectPosition and itemCount
            // - 1 is still above zero. Removing selected position 2 makes it 1. Removing position
            // 0 gives -1, which is clamped to 0.
            if (itemCount - 1 > 0 && position == selectPosition) {
                selectPosition = (position - 1).let {
                    if (it < 0) 0 else it
                }
            }
        }
    }

    override fun onCreateViewItemHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = inflater.inflate(R.layout.fragment_stopmotion_gallery_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun onCreateViewHeaderHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val view = inflater.inflate(R.layout.fragment_stopmotion_gallery_item_delete, parent, false)
        return HeaderViewHolder(view)
    }

    override fun onBindViewHeaderHolder(holder: HeaderViewHolder, position: Int) {
        holder.itemView.setOnClickListener(deleteAllListener)
    }

    override fun onBindViewItemHolder(holder: ItemViewHolder, position: Int, positionInModel: Int) {
        // The comparison uses positionInModel because selectPosition holds a model index, not an
        // adapter position.
        holder.bind(getItem(position), selectPosition == positionInModel)
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val preview: ImageView = view.findViewById(R.id.image)
        val delete: ImageView = view.findViewById(R.id.delete)

        fun bind(file: File, isSelected: Boolean) {
            Glide.with(preview.context)
                .load(file)
                .into(preview)
            if (isSelected) {
                delete.setImageResource(R.drawable.ic_delete_item_selected)
            } else {
                delete.setImageResource(R.drawable.ic_delete_item_unselected)
            }
            // Read at click time, so clicks report the position the row has now.
            preview.setOnClickListener {
                selectListener?.invoke(adapterToModel(adapterPosition))
            }
            delete.setOnClickListener {
                deleteListener?.invoke(adapterToModel(adapterPosition), file)
            }
        }
    }
}

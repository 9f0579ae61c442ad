/*
 * A DiffUtil callback for two possibly null lists, which treats a null list as empty and compares
 * elements with equals.
 */
package editor.video.motion.fast.slow.view.adapter

import androidx.recyclerview.widget.DiffUtil

class SimpleDiff<T : Any>(private val oldList: List<T>?, private val newList: List<T>?) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList?.get(oldItemPosition) == newList?.get(newItemPosition)
    }

    override fun getOldListSize(): Int {
        return oldList?.size ?: 0
    }

    override fun getNewListSize(): Int {
        return newList?.size ?: 0
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Contents count as equal exactly when items do, so an edited element is reported as a
        // removal plus an insertion rather than a change.
        return areItemsTheSame(oldItemPosition, newItemPosition)
    }
}

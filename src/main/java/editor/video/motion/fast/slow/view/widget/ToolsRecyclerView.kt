/*
 * Shows tool items in a single horizontal row backed by a ToolsAdapter, which holds the items, the
 * click listener and the selection. Stepping the selection back, or restoring saved state, passes
 * the selected item to the adapter's listener as if it had been tapped. State is saved as a Bundle
 * that holds the parent's state and the adapter's selected position.
 */
package editor.video.motion.fast.slow.view.widget

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import editor.video.motion.fast.slow.ffmpeg.entity.Item
import editor.video.motion.fast.slow.view.adapter.ToolsAdapter

class ToolsRecyclerView @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    companion object {
        const val KEY_SUPER = "superState"
        const val KEY_POSITION = "position"
    }

    private val toolsAdapter: ToolsAdapter

    init {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        toolsAdapter = ToolsAdapter(context)
        adapter = toolsAdapter
    }

    fun setItems(items: List<Item>) {
        toolsAdapter.models = items
    }

    fun setListener(clickListener: ((Item) -> Unit)?) {
        toolsAdapter.listener = clickListener
    }

    fun restore() {
        toolsAdapter.restore()
    }

    /**
     * Nothing is reported if the adapter has no selected item after stepping back.
     */
    fun selectPrevious() {
        toolsAdapter.selectPrev()

        toolsAdapter.selectedShowcase?.let {
            toolsAdapter.listener?.invoke(it)
        }
    }

    /**
     * Null when the adapter has no selected item.
     */
    fun getSelected() = toolsAdapter.selectedShowcase

    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()

        bundle.putParcelable(KEY_SUPER, super.onSaveInstanceState())
        bundle.putInt(KEY_POSITION, toolsAdapter.selected)

        return bundle
    }

    /**
     * A missing position key reads as 0. The listener fires only if one is already set when the
     * restore happens.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is Bundle) {
            super.onRestoreInstanceState(state)
            return
        }

        toolsAdapter.selected = state.getInt(KEY_POSITION)

        toolsAdapter.selectedShowcase?.let {
            toolsAdapter.listener?.invoke(it)
        }

        super.onRestoreInstanceState(state.getParcelable(KEY_SUPER))
    }
}

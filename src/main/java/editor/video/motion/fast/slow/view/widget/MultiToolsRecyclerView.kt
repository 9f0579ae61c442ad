/*
 * Shows tool items in a horizontal list whose adapter is created only once a modifier manager is
 * supplied. attach() builds the adapter, wires the undo and purchase callbacks and installs it,
 * and setItems() then pushes models into that same adapter. attach() must therefore run before
 * setItems().
 */
package editor.video.motion.fast.slow.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import editor.video.motion.fast.slow.ffmpeg.entity.Item
import editor.video.motion.fast.slow.view.adapter.MultiToolsAdapter
import editor.video.motion.fast.slow.view.widget.modifier.ModifierManager

class MultiToolsRecyclerView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

	private lateinit var toolsAdapter: MultiToolsAdapter

	init {
		layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
		// Item changes are not expected to resize the list itself, so RecyclerView can skip a full
		// relayout on adapter updates.
		setHasFixedSize(true)
	}

	/**
	 * The adapter is recreated on every call, so any models set earlier are not carried over to
	 * the new adapter.
	 */
	fun attach(manager: ModifierManager, undoListener: View.OnClickListener, purchaseListener: (Item) -> Unit) {
		toolsAdapter = MultiToolsAdapter(context, manager)
		toolsAdapter.undoListener = undoListener
		toolsAdapter.purchaseListener = purchaseListener
		adapter = toolsAdapter
	}

	fun setItems(list: List<Item>) {
		// Drops the first item, so a list of 4 shows items 1 to 3. An empty list makes subList
		// throw. Calling this before attach() fails because toolsAdapter is still uninitialised.
		toolsAdapter.models = list.subList(1, list.size)
	}

}

/*
 * Backs a tool list with an undo header row followed by one row per Item. The header's undo view
 * gets undoListener, and each item row shows the item's preview through Glide and its title. Each
 * row also asks PurchaseRepository whether the item is available. Unavailable items show the lock
 * and route taps to purchaseListener. Available items get a ModifierTouchListener bound to the
 * shared ModifierManager, so touches on the row drive that manager.
 */
package editor.video.motion.fast.slow.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.data.PurchaseRepository
import editor.video.motion.fast.slow.core.extensions.gone
import editor.video.motion.fast.slow.core.extensions.show
import editor.video.motion.fast.slow.ffmpeg.entity.Item
import editor.video.motion.fast.slow.view.widget.ItemIconView
import editor.video.motion.fast.slow.view.widget.modifier.ModifierManager
import editor.video.motion.fast.slow.view.widget.modifier.ModifierTouchListener

class MultiToolsAdapter(val context: Context, val manager: ModifierManager) : HeaderRecyclerViewAdapter<Item, MultiToolsAdapter.ItemViewHolder, MultiToolsAdapter.UndoViewHolder>() {
    /**
     * Called with the tapped item only for locked rows; when null, tapping a locked row does
     * nothing.
     */
    var purchaseListener: ((Item) -> Unit)? = null
    /**
     * Read when the header is bound, so assigning it later affects the undo view only after the
     * header is bound again.
     */
    var undoListener: View.OnClickListener? = null

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val radius: Int = context.resources.getDimensionPixelOffset(R.dimen.speed_button_radius)
    private val purchaseRepository: PurchaseRepository = App.appComponent.purchaseRepository()

    override fun onCreateViewItemHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = ItemViewHolder(inflater.inflate(R.layout.layout_tools_item, parent, false))

    override fun onCreateViewHeaderHolder(parent: ViewGroup, viewType: Int): UndoViewHolder = UndoViewHolder(inflater.inflate(R.layout.layout_multi_tools_item_undo, parent, false))

    override fun onBindViewHeaderHolder(holder: UndoViewHolder, position: Int) {
        // Passing a null undoListener clears any click handler left from an earlier bind.
        holder.undo.setOnClickListener(undoListener)
    }

    override fun onBindViewItemHolder(holder: ItemViewHolder, position: Int, positionInModel: Int) {
        holder.bind(getItem(position))
    }

    inner class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var image: ImageView = view.findViewById(R.id.image)
        var lock: ItemIconView = view.findViewById(R.id.lock)
        var name: TextView = view.findViewById(R.id.name)

        /**
         * Holders are reused for other items, so each branch also clears the listener set by the
         * other branch. A row that moves from an unlocked item to a locked one must not keep
         * driving the manager, and the reverse must not keep opening the purchase flow.
         */
        fun bind(item: Item) {
            Glide.with(image).load(item.preview()).into(image)
            name.setText(item.title())
            if (setLock(item)) {
                view.setOnTouchListener(null)
                view.setOnClickListener { purchaseListener?.invoke(item) }
            } else {
                view.setOnTouchListener(ModifierTouchListener(context, manager, item))
                view.setOnClickListener(null)
            }
        }

        // Shows the lock icon for unavailable items; returns true when the item is locked.
        private fun setLock(item: Item): Boolean {
            // An item that is not available counts as locked. For example, isAvailable returning
            // false makes this true, so the lock is shown and bind takes the purchase branch.
            val lockVisibility = !purchaseRepository.isAvailable(item)
            // The gift flag is looked up for every item but only used to pick the lock icon when
            // the item is locked.
            val gift = purchaseRepository.isGift(item)
            if (lockVisibility) {
                lock.setIcon(gift)
                lock.show()
            } else {
                // Reused rows may still show the lock from a locked item, so it is hidden
                // explicitly here.
                lock.gone()
            }
            return lockVisibility
        }
    }

    class UndoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val undo: View = view.findViewById(R.id.undo)
    }
}

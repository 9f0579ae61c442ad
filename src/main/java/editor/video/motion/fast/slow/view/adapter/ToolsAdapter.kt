/*
 * Shows a list of tool items, each with a title, a preview image and a lock badge; the selected
 * row's title is drawn in the accent color. Clicking an available item moves the highlight from
 * the cached selected holder to the clicked one, and remembers the previous holder and index so
 * selectPrev can undo one step. Every click, locked or not, calls listener and Tracker. restore
 * puts the selection back on row 0.
 */
package editor.video.motion.fast.slow.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.analytics.Tracker
import editor.video.motion.fast.slow.core.data.PurchaseRepository
import editor.video.motion.fast.slow.core.extensions.gone
import editor.video.motion.fast.slow.core.extensions.show
import editor.video.motion.fast.slow.ffmpeg.entity.Item
import editor.video.motion.fast.slow.view.widget.ItemIconView

class ToolsAdapter(val context: Context) :
    RecyclerView.Adapter<ToolsAdapter.ViewHolder>() {
    var selected: Int = 0
    private var prevSelected: Int = 0
    /**
     * The selected and previous holders are cached so their title colors can be switched directly,
     * without rebinding rows.
     */
    private var selectedHolder: ViewHolder? = null
    private var prevSelectedHolder: ViewHolder? = null

    val black = ContextCompat.getColor(context, android.R.color.black)
    val accent = ContextCompat.getColor(context, R.color.accent)

    var models: List<Item>? = null
        set(value) {
            field = value
            // The whole list is rebound, but selected is not reset, so it keeps pointing at the
            // same index in the new list.
            notifyDataSetChanged()
        }

    var listener: ((Item) -> Unit)? = null

    fun restore() {
        // The old index is copied before it is reset, so both the old row and row 0 get rebound.
        // For example, with selected at 3, row 3 turns black and row 0 turns accent.
        val selected = selected
        this.selected = 0
        notifyItemChanged(selected)
        notifyItemChanged(0)
    }

    /**
     * Only one step of history is kept. prevSelected and prevSelectedHolder are left as they are,
     * so calling this again leaves the selection where it is.
     */
    fun selectPrev() {
        selectedHolder?.setSelection(false)
        prevSelectedHolder?.setSelection(true)
        selectedHolder = prevSelectedHolder
        selected = prevSelected
    }

    val purchaseRepository: PurchaseRepository =
        App.appComponent.purchaseRepository()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_tools_item,
                parent,
                false
            )
        )

    override fun getItemCount(): Int = models?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This only runs when getItemCount is above zero, which means models is not null here.
        val item = models!![position]
        holder.bind(item)
        holder.setLock(item)
        holder.setSelection(position == selected)
        if (position == selected) {
            // Caching this holder lets a later click remove its highlight.
            selectedHolder = holder
        }
        holder.view.setOnClickListener {
            // A locked item leaves the selection unchanged, but the listener and tracker below
            // still run.
            if (purchaseRepository.isAvailable(item)) {
                prevSelectedHolder = selectedHolder
                selectedHolder?.setSelection(false)
                selectedHolder = holder
                selectedHolder?.setSelection(true)
                prevSelected = selected
                selected = position
            }
            listener?.invoke(item)
            Tracker.tapShowcase(item)
        }
    }

    /**
     * Returns null when models is null or when selected is outside the list.
     */
    val selectedShowcase: Item? get() = models?.getOrNull(selected)

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var name: TextView = view.findViewById(R.id.name)
        var image: ImageView = view.findViewById(R.id.image)
        var lock: ItemIconView = view.findViewById(R.id.lock)

        fun bind(item: Item) {
            name.text = item.title()
            Glide.with(image)
                .load(item.preview())
                .into(image)
        }

        // The lock badge is shown only for unavailable items, and its icon depends on whether the
        // item is a gift.
        fun setLock(item: Item): Boolean {
            val isLocked = !purchaseRepository.isAvailable(item)
            val isGift = purchaseRepository.isGift(item)
            if (isLocked) {
                lock.setIcon(isGift)
                lock.show()
            } else {
                lock.gone()
            }
            return isLocked
        }

        fun setSelection(isSelection: Boolean) {
            name.setTextColor(if (isSelection) accent else black)
        }
    }
}

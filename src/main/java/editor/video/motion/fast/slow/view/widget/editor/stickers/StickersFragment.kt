/*
 * Builds a four-column grid of stickers each time its view is created. The stickers come from
 * every owned sticker pack, with each key listed once. A tap is tracked, passed to the listener
 * found when the sheet attached, and then closes the sheet.
 */
package editor.video.motion.fast.slow.view.widget.editor.stickers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.analytics.Tracker
import editor.video.motion.fast.slow.core.data.entities.PackType
import editor.video.motion.fast.slow.core.utils.ResourcesUtils
import editor.video.motion.fast.slow.view.adapter.BaseRecyclerViewAdapter

/**
 * Bottom sheet listing the stickers of the store's sticker packs that the user has; a tapped
 * sticker goes to the parent fragment (or else the activity) implementing [StickersListener].
 */
class StickersFragment : BottomSheetDialogFragment() {

    interface StickersListener {
        fun onClickSticker(sticker: Sticker)
    }

    private var listener: StickersListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Resolved once on attach. When neither the parent fragment nor the activity implements
        // the interface, taps are still tracked and still dismiss the sheet, but reach no one.
        listener = parentFragment as? StickersListener ?: activity as? StickersListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            RecyclerView(inflater.context).apply {
                layoutManager = GridLayoutManager(context, SPAN)
                adapter = StickersAdapter().apply { models = stickers().map { Sticker(it) } }
            }

    /**
     * Keeps store packs that are sticker packs the purchases report as available. A pack without a
     * sticker list adds nothing.
     */
    private fun stickers(): List<String> = App.storeRepository().all.packs.all
            .filter { it.type == PackType.Stickers && App.purchases().isAvailable(it) }
            .flatMap { it.stickers?.list().orEmpty() }
            .distinct()

    private fun onClick(sticker: Sticker) {
        Tracker.tap(sticker)
        listener?.onClickSticker(sticker)
        dismiss()
    }

    private inner class StickersAdapter : BaseRecyclerViewAdapter<Sticker, RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val size = parent.resources.getDimensionPixelSize(R.dimen.sticker_size)
            val padding = parent.resources.getDimensionPixelSize(R.dimen.tiny)
            // Each cell is a padded ImageView at full column width and sticker height, held by an
            // anonymous holder.
            return object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
                setPadding(padding, padding, padding, padding)
            }) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val sticker = getItem(position)
            (holder.itemView as ImageView).setImageResource(ResourcesUtils.id(holder.itemView.context, sticker.key, "sticker_"))
            // The click listener is reset on every bind, so a recycled cell sends its current
            // sticker.
            holder.itemView.setOnClickListener { onClick(sticker) }
        }
    }

    companion object {
        private const val SPAN = 4
    }
}

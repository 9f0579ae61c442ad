/*
 * Feeds a ViewPager2 carousel with pages that repeat without end. Each adapter position maps onto
 * the item list by remainder, so position 7 over three items binds items[1]. Each holder is
 * inflated from the carousel item layout and gets the adapter's click callback when it is created.
 */
package editor.video.motion.fast.slow.view.widget.store

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.view.widget.store.model.CarouselModel
import editor.video.motion.fast.slow.view.widget.store.model.PackModel

class CarouselAdapter(
    val context: Context, private val items: List<CarouselModel>
) : RecyclerView.Adapter<CarouselItemViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    var callback: ((PackModel) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselItemViewHolder {
        return CarouselItemViewHolder(
            inflater.inflate(
                R.layout.layout_store_carousel_item, parent, false
            )
        ).apply {
            // The callback is copied once per holder, so it must be set on the adapter before the
            // pager creates holders; later changes never reach existing ones.
            this.callback = this@CarouselAdapter.callback
        }
    }

    // A near-endless count lets the pager loop over the items
    override fun getItemCount() = if (items.isNotEmpty()) Int.MAX_VALUE else 0

    private fun actualSize() = items.size

    override fun onBindViewHolder(holder: CarouselItemViewHolder, position: Int) {
        holder.bind(items[position % actualSize()])
    }

    override fun getItemId(position: Int): Long {
        return (position % actualSize()).toLong()
    }

}

/*
 * Binds a store header row that holds the auto-scrolling carousel and an optional collections
 * title.
 */
package editor.video.motion.fast.slow.view.widget.store

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.extensions.gone
import editor.video.motion.fast.slow.core.extensions.show
import editor.video.motion.fast.slow.view.widget.store.model.CarouselModel
import editor.video.motion.fast.slow.view.widget.store.model.PackModel

class CarouselHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val carousel: CarouselView = view.findViewById(R.id.carousel)
    var callback: ((PackModel) -> Unit)? = null
    val title = view.findViewById<TextView>(R.id.title)

    fun bind(carouselItems: List<CarouselModel>, collectionsTitle: String?) {
        // Set callback before calling bind, because it is handed to the carousel here and each
        // call builds a fresh carousel adapter.
        carousel.setItems(carouselItems, callback)
        // A null title removes the view from layout (gone) and leaves its text cleared.
        if (collectionsTitle != null) {
            title.show()
        } else {
            title.gone()
        }
        title.text = collectionsTitle ?: ""
    }

}

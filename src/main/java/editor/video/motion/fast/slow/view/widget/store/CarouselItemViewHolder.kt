/*
 * Binds one carousel page with a localized caption, a new-badge, a cover image loaded with Glide,
 * and a click that reports the linked pack.
 */
package editor.video.motion.fast.slow.view.widget.store

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import editor.video.motion.fast.slow.App
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.extensions.hide
import editor.video.motion.fast.slow.core.extensions.show
import editor.video.motion.fast.slow.core.utils.ResourcesUtils
import editor.video.motion.fast.slow.view.widget.store.model.CarouselModel
import editor.video.motion.fast.slow.view.widget.store.model.PackModel

class CarouselItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val image = view.findViewById<ImageView>(R.id.image)
    val mark = view.findViewById<TextView>(R.id.mark)
    val title = view.findViewById<TextView>(R.id.title)
    var callback: ((PackModel) -> Unit)? = null

    fun bind(carouselModel: CarouselModel) {
        title.text = ResourcesUtils.findString(title.context, carouselModel.text)
        image.setOnClickListener {
            // The pack is looked up in the store repository by pack_id only when the image is
            // tapped, not during bind. It is passed to whatever callback the holder has at that
            // moment.
            callback?.invoke(
                App.storeRepository().getPack(carouselModel.pack_id)
            )
        }
        if (carouselModel.is_new) {
            mark.show()
        } else {
            mark.hide()
        }
        // The cover is loaded from a resource id that ResourcesUtils.id resolves from cover_image
        // and the "store_pack_" prefix.
        Glide.with(image.context)
            .load(ResourcesUtils.id(image.context, carouselModel.cover_image, "store_pack_"))
            .into(image)
    }

}

/*
 * Binds one collection tile from the pack's look. The tile shows a localized title and text size,
 * a thumbnail or a fallback premium style, a soft text shadow, and a tap that returns the pack.
 */
package editor.video.motion.fast.slow.view.widget.store

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.core.extensions.gone
import editor.video.motion.fast.slow.core.extensions.pxFromDp
import editor.video.motion.fast.slow.core.extensions.show
import editor.video.motion.fast.slow.core.utils.ResourcesUtils
import editor.video.motion.fast.slow.view.widget.store.model.PackModel

class CollectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val image = view.findViewById<ImageView>(R.id.image)
    val icon = view.findViewById<ImageView>(R.id.icon)
    val title = view.findViewById<TextView>(R.id.title)
    var callback: ((PackModel) -> Unit)? = null

    fun bind(collection: PackModel) {
        val look = collection.look
        title.text = ResourcesUtils.findString(title.context, look.title)
        // TextView treats this float as sp, so a font_size of 14 shows as 14sp.
        title.textSize = look.font_size.toFloat()
        val context = image.context

        // With a thumb, the icon is hidden and Glide loads the resource resolved from thumb with
        // the "store_pack_" prefix. Without one, the tile falls back to the infinity icon over the
        // premium gradient.
        if (look.thumb.isNotEmpty()) {
            icon.gone()
            Glide.with(context).load(ResourcesUtils.id(context, look.thumb, "store_pack_")).into(image)
        } else {
            icon.setImageResource(R.drawable.ic_store_infinity)
            icon.show()
            image.setImageResource(R.drawable.bg_store_premium_gradient)
        }
        // A 4dp radius with zero x and y offsets gives an even glow around the text rather than a
        // drop shadow.
        title.setShadowLayer(
            title.context.pxFromDp(4),
            0f,
            0f,
            ContextCompat.getColor(title.context, R.color.store_text_shadow)
        )
        image.setOnClickListener {
            // Passes the bound model itself, unlike the carousel, which looks the pack up by id
            // when tapped.
            callback?.invoke(collection)
        }
    }

}

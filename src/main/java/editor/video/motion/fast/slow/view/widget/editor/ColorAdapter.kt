/*
 * Lists the fixed Style.COLORS palette as clickable swatches and tracks one selected index, which
 * is drawn enlarged. A click passes the swatch's model to onItemClickListener, then moves the
 * selection and rebinds the old and new rows. selectColor only updates the index from a color
 * value.
 */
package editor.video.motion.fast.slow.view.widget.editor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.view.adapter.BaseRecyclerViewAdapter
import editor.video.motion.fast.slow.view.widget.editor.model.ColorModelView
import editor.video.motion.fast.slow.view.widget.editor.model.Style

class ColorAdapter(
        val context: Context
) : BaseRecyclerViewAdapter<ColorModelView, ColorAdapter.ColorViewHolder>(), View.OnClickListener {

    private val inflater = LayoutInflater.from(context)
    var onItemClickListener: ((ColorModelView) -> Unit)? = null
    /**
     * Starts at 0, so the first swatch is highlighted until a click or selectColor changes it.
     */
    var selectPosition = 0

    init {
        models = Style.COLORS.map {
            ColorModelView.createInstance(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder =
            ColorViewHolder(inflater.inflate(R.layout.layout_editor_color, parent, false))

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    override fun onClick(v: View?) {
        // The tag holds the position set in bind, because this one listener serves every row.
        val position = v?.tag as Int
        onItemClickListener?.invoke(getItem(position))

        // The listener fires even when the same swatch is tapped again. Only a tap on a different
        // position rebinds the two affected rows.
        if (selectPosition != position && position != -1) {
            val old = selectPosition
            selectPosition = position
            notifyItemChanged(old)
            notifyItemChanged(selectPosition)
        }
    }

    fun selectColor(color: Int) {
        // Scans every model, so when colors repeat the last match wins. When nothing matches, the
        // selection is left unchanged.
        models?.forEachIndexed { index, model ->
            if (model.color == color) {
                selectPosition = index
            }
        }
    }

    inner class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(colorModelView: ColorModelView, position: Int) {
            itemView.tag = position
            itemView.findViewById<ImageView>(R.id.color).setImageDrawable(colorModelView.drawable)

            if (selectPosition == position) {
                itemView.scaleX = 1.4f
                itemView.scaleY = 1.4f
            } else {
                itemView.scaleX = 1f
                itemView.scaleY = 1f
            }

            itemView.setOnClickListener(this@ColorAdapter)
        }

    }

}

/*
 * Hosts a fixed-size horizontal strip of color swatches backed by ColorAdapter, and passes
 * selection and click handling on to it.
 */
package editor.video.motion.fast.slow.view.widget.editor

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ColorsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val colorsAdapter = ColorAdapter(context)

    init {
        setLayoutManager(LinearLayoutManager(context, HORIZONTAL, false))
        setHasFixedSize(true)
        adapter = colorsAdapter
    }

    fun selectColor(color: Int) {
        colorsAdapter.selectColor(color)
    }

    /**
     * Replaces any earlier listener and passes on the tapped model's color value rather than the
     * model itself.
     */
    fun setListener(listener: (color: Int) -> Unit) {
        colorsAdapter.onItemClickListener = {
            listener.invoke(it.color)
        }
    }

}

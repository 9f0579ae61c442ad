/*
 * Insets the cells after the header so the outer edges and the gaps between columns all equal
 * spacing, and every cell loses the same width; the header gets no insets.
 */
package editor.video.motion.fast.slow.view.widget.store

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps of [spacing] pixels around the cells of a grid of [spanCount] columns whose first item
 * is a header spanning the whole row; the header gets no gaps.
 */
class GridHeaderSpacingItemDecoration(private val spanCount: Int, private val spacing: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Cells are counted after the header.
        val position = parent.getChildAdapterPosition(view) - 1
        if (position < 0) return
        val column = position % spanCount
        // With spanCount 3 and spacing 12, column 0 gets 12 left and 4 right, column 1 gets 8 and
        // 8, and column 2 gets 4 and 12.
        outRect.left = spacing - column * spacing / spanCount
        outRect.right = (column + 1) * spacing / spanCount
        if (position < spanCount) outRect.top = spacing
        outRect.bottom = spacing
    }
}

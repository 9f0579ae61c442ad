/*
 * Subclasses bind through the overload that takes the cursor, which is already moved to the row
 * when it is called.
 */
package editor.video.motion.fast.slow.view.adapter

import android.content.Context
import android.database.Cursor
import androidx.recyclerview.widget.RecyclerView

/**
 * [RecyclerView.Adapter] over the rows of a [Cursor]: row n is bound by moving the cursor to n.
 * A null cursor shows no rows.
 */
abstract class CursorRecyclerViewAdapter<VH : RecyclerView.ViewHolder>(
    protected val context: Context,
    private val cursor: Cursor?
) : RecyclerView.Adapter<VH>() {

    abstract fun onBindViewHolder(viewHolder: VH, cursor: Cursor)

    override fun getItemCount(): Int = cursor?.count ?: 0

    override fun onBindViewHolder(holder: VH, position: Int) {
        val cursor = cursor ?: return
        // A position the cursor cannot reach leaves the holder unbound.
        if (cursor.moveToPosition(position)) onBindViewHolder(holder, cursor)
    }
}

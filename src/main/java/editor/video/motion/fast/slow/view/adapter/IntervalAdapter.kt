/*
 * Lists the whole numbers 2 through 10 in a RecyclerView, one IntervalView per row inflated from
 * interval_item; tapping a number smooth-scrolls the given recyclerView to that row. The list is
 * built once in init by assigning models, which in BaseRecyclerViewAdapter also calls
 * notifyDataSetChanged. Each bind reads its value back through getItem with the holder's adapter
 * position.
 */
package editor.video.motion.fast.slow.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import editor.video.motion.fast.slow.R
import editor.video.motion.fast.slow.view.widget.IntervalView

class IntervalAdapter(val recyclerView: RecyclerView) :
    BaseRecyclerViewAdapter<Long, IntervalAdapter.IntervalViewHolder>() {

    init {
        models = intervals()
    }

    companion object {
        private const val INTERVAL_MAX = 11L

        fun intervals(): List<Long> {
            val ints = arrayListOf<Long>()
            // until excludes INTERVAL_MAX, so 2L until 11L adds nine values, 2 to 10.
            ints.addAll(2L until INTERVAL_MAX)
            return ints
        }
    }

    inner class IntervalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var number: IntervalView = itemView.findViewById(R.id.number)

        fun bind() {
            number.setInterval(getItem(adapterPosition))
            number.setOnClickListener {
                recyclerView.smoothScrollToPosition(adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntervalViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.interval_item, parent, false)
        return IntervalViewHolder(view)
    }

    override fun onBindViewHolder(holder: IntervalViewHolder, position: Int) {
        holder.bind()
    }

}

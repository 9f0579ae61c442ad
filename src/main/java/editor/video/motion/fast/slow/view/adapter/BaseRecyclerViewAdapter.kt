package editor.video.motion.fast.slow.view.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * Вспомогательный класс с реализацией [RecyclerView.Adapter]'s который знает свой список объектов [models]
 *
 * @param M модель
 * @param VH view holder
 * @see HeaderRecyclerViewAdapter
 */
abstract class BaseRecyclerViewAdapter<M, VH: RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {


    /**
     * Assigning a list redraws every row; the list reference is kept as given, so later changes to
     * it go unseen until it is assigned again.
     */
    var models : List<M>? = null
    set(value) { field = value; this.notifyDataSetChanged() }

    /**
     * @return Общее число [models]
     */
    override fun getItemCount(): Int {
        // A null list counts as empty, so no row is bound before data arrives.
        return this.models?.size ?: 0
    }

    /**
     * Доступ к модели с помощью [position]
     *
     * @return модель под данным адаптер [position]
     * @throws NullPointerException если модель == null
     */
    fun getItem(position: Int): M = this.models?.get(position) ?: throw NullPointerException()


    /**
     * Добавьте в клик- слушатель к itemView ViewHolder
     *
     * @receiver [RecyclerView.ViewHolder] елемент view holder
     * @param event Функция обратного вызова
     * @see RecyclerView.ViewHolder.itemView
     * @see RecyclerView.ViewHolder.itemViewType
     * @see RecyclerView.ViewHolder.getAdapterPosition
     */
    fun <VH : RecyclerView.ViewHolder> VH.listen(event: (position: Int, item: M, type: Int) -> Unit) {
        // The position is read at click time, not at bind time, so a row that has moved since
        // binding still reports its current index.
        itemView.setOnClickListener {
            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            event.invoke(position, getItem(position), itemViewType)
        }
    }

}

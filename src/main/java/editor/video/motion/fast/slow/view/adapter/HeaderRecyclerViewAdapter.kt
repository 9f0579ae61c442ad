package editor.video.motion.fast.slow.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

/**
 * Базовая реализация адаптера RecyclerView с поддержкой заголовков и нескольких типов
 *
 * @param M модель
 * @param ItemHolder holder элементов, наследующий [RecyclerView.ViewHolder]
 * @param HeaderHolder заголовок holder , наследованный [RecyclerView.ViewHolder]
 * @see BaseRecyclerViewAdapter
 */
abstract class HeaderRecyclerViewAdapter<M, ItemHolder : RecyclerView.ViewHolder, HeaderHolder : RecyclerView.ViewHolder> :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Список объектов, представленных адаптером
     *
     * Если вы установите новый набор данных,
     * существующие данные будут стерты и
     * данные будут перезагружены.
     * опираясь на [RecyclerView.notifyDataSetChanged]
     */
    open var models: List<M>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    abstract fun onBindViewHeaderHolder(holder: HeaderHolder, position: Int)

    /**
     * @param holder view holder
     * @param position адаптер position
     * @param positionInModel model position
     */
    abstract fun onBindViewItemHolder(holder: ItemHolder, position: Int, positionInModel: Int = position)


    /**
     * Ошиваться с [RecyclerView.onBindViewHolder]
     * Если у вас есть несколько типов представлений,
     * переопределить [RecyclerView.getItemViewType]
     *
     * @param holder view holder
     * @param position адаптер position
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only adapter position 0 is a header; every other position maps to model index position
        // minus SIZE_PRE_ITEMS.
        if (getItemViewType(position) != TYPE_HEADER) {
            // The casts hold only while onCreateViewHolder and getItemViewType agree on the header
            // type; changing one without the other fails here.
            onBindViewItemHolder(holder as ItemHolder, position, adapterToModel(position))
        } else {
            onBindViewHeaderHolder(holder as HeaderHolder, position)
        }
    }


    /**
     * Ошиваться с [RecyclerView.onCreateViewHolder]
     * Если у вас есть несколько типов представлений,
     * переопределить [RecyclerView.getItemViewType]
     *
     * @param parent the parent view
     * @param viewType the view type
     */
    abstract fun onCreateViewHeaderHolder(parent: ViewGroup, viewType: Int): HeaderHolder

    /**
     * Ошиваться с [RecyclerView.onCreateViewHolder]
     * Если у вас есть несколько типов представлений,
     * переопределить [RecyclerView.getItemViewType]
     *
     * @param parent the parent view
     * @param viewType the view type
     */
    abstract fun onCreateViewItemHolder(parent: ViewGroup, viewType: Int): ItemHolder


    /**
     * The view type chooses which factory runs, so header and item holders never share a pool.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType != TYPE_HEADER) {
            onCreateViewItemHolder(parent, viewType)
        } else {
            onCreateViewHeaderHolder(parent, viewType)
        }
    }


    /**
     * @return true, если [models] == пустой
     */
    private fun isEmpty(): Boolean {
        // Null and an empty list both count as empty.
        return if (models == null) true else models!!.isEmpty()
    }

    /**
     * Размер [models] +1 для заголовка (1, если [models] == null)
     * @receiver [RecyclerView.Adapter]
     */
    override fun getItemCount(): Int {
        // The header row is counted even with no models, so the list never has fewer than one row.
        return (models?.size ?: 0) +1
    }

    /**
     * Возвращает объект изнутри [models] на заданном индекс
     *
     * @param position Адаптер положения
     */
    fun getItem(position: Int): M = models!![adapterToModel(position)]

    /**
     * Open so a subclass with a different header layout can change the mapping; getItem and
     * onBindViewItemHolder both use it, but modelToAdapter and getItemViewType stay fixed and must
     * be kept consistent with it.
     */
    open fun adapterToModel(position: Int): Int = position - SIZE_PRE_ITEMS

    /**
     * Дополнительные элементы в начале Recyclerview должны быть заголовками
     * @receiver [RecyclerView.Adapter]
     */
    override fun getItemViewType(position: Int)
    = if (position == 0) TYPE_HEADER else TYPE_ITEM

    /**
     * Сдвиг позиции модели
     * @return смещение положения адаптера с [position]
     */
    fun modelToAdapter(position: Int) = position + SIZE_PRE_ITEMS


    /**
     * Удобство для создания заголовка view holder
     */
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * SIZE_PRE_ITEMS must match the number of positions getItemViewType reports as headers; with 1
     * here, model index 0 sits at adapter position 1.
     */
    companion object {
        /**
         * Первые элементы, которые всегда предназначены для заголовков
         */
        const val SIZE_PRE_ITEMS = 1

        const val TYPE_ITEM = 1
        /**
         * Differs from TYPE_ITEM so that both create and bind can tell the header apart.
         */
        const val TYPE_HEADER = 0

    }

    /**
     * Более полный [ListUpdateCallback]
     */
    interface UpdateAdapter : ListUpdateCallback {
        /**
         * Позиции изменены
         */
        fun onChangedPositions(vararg positions: Int)
    }

    /**
     * Упрощает обновление определенных позиций и наборов положений.
     */
    abstract inner class HeadUpdateAdapter : UpdateAdapter {
        /**
         * DiffUtil and similar sources report model indexes; each is shifted past the header, so
         * an insert at model 0 is reported at adapter 1.
         */
        override fun onInserted(position: Int, count: Int) {
            notifyItemRangeInserted(modelToAdapter(position), count)
        }

        override fun onRemoved(position: Int, count: Int) {
            notifyItemRangeRemoved(modelToAdapter(position), count)
        }

        /**
         * Both ends are shifted, so a move never touches the header row.
         */
        override fun onMoved(fromPosition: Int, toPosition: Int) {
            notifyItemMoved(modelToAdapter(fromPosition), modelToAdapter(toPosition))
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            notifyItemRangeChanged(modelToAdapter(position), count, payload)
        }

        /**
         * Each position is notified on its own, with no payload.
         */
        override fun onChangedPositions(vararg positions: Int) {
            positions.forEach {
                notifyItemChanged(modelToAdapter(it))
            }
        }
    }
}

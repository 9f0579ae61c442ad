/*
 * Lists items through the subclass's createItemView and bindItem, or, in any state other than
 * Default, shows a single state row inflated from item_list_state. Changing either state or items
 * redraws the whole list. Subclasses set items, while callers set state and onRetry.
 */
package com.lordevio.ui.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordevio.ui.base.hide
import com.lordevio.ui.base.show
import vivi.video.camera.R

/**
 * A list that shows its items, or in their place one row for loading, nothing found or an error
 * (with a retry button).
 */
abstract class StateAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class State { Loading, Default, Empty, Error }

    var state: State = State.Default
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var onRetry: (() -> Unit)? = null

    protected var items: List<T> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    protected abstract fun createItemView(parent: ViewGroup): View

    protected abstract fun bindItem(view: View, item: T)

    /**
     * Outside Default the count is always 1, so an empty items list in Loading still shows the
     * spinner row.
     */
    override fun getItemCount(): Int = if (state == State.Default) items.size else 1

    /**
     * Two view types keep item views and the state row from being recycled into each other.
     */
    override fun getItemViewType(position: Int): Int = if (state == State.Default) ITEM else STATE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == ITEM) createItemView(parent)
        else LayoutInflater.from(parent.context).inflate(R.layout.item_list_state, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (state == State.Default) {
            bindItem(holder.itemView, items[position])
            return
        }
        with(holder.itemView) {
            val progress = findViewById<View>(R.id.stateProgress)
            val message = findViewById<TextView>(R.id.stateMessage)
            val retry = findViewById<View>(R.id.stateRetry)
            if (state == State.Loading) progress.show() else progress.hide()
            if (state == State.Loading) message.hide() else message.show()
            // Any state other than Error here is Empty or Loading; in Loading the empty text is
            // set but the message stays hidden.
            message.setText(if (state == State.Error) R.string.error else R.string.audio_library_empty)
            if (state == State.Error) retry.show() else retry.hide()
            // onRetry is read at tap time, so it may be set or changed after the row is bound.
            retry.setOnClickListener { onRetry?.invoke() }
        }
    }

    private companion object {
        const val ITEM = 0
        const val STATE = 1
    }
}

/*
 * Adapts ItemTouchHelper to a Listener. Each move over another item during a drag becomes
 * onItemMove. The drag's start and last target are remembered and reported once, through
 * onItemDropped, when the gesture ends. A swipe becomes onItemDismiss. The listener is asked about
 * swipes each time the movement flags are read.
 */
package com.lordevio.ui.edit.widget.touch;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag to reorder along a horizontal list (started by the list through
 * {@link ItemTouchHelper#startDrag}), and, where the adapter allows it, swipe up or down to remove.
 */
public final class ItemTouchCallback extends ItemTouchHelper.Callback {
    public interface Listener {
        /** One step of a drag: the adapter moves the item. */
        void onItemMove(int from, int to);

        /** The drag ended: the item went from the first position to the last (the same if it stayed). */
        default void onItemDropped(int from, int to) {
        }

        /** The item was swiped away. */
        default void onItemDismiss(int position) {
        }

        default boolean isSwipeEnabled() {
            return false;
        }
    }

    private final Listener listener;
    /**
     * The position at drag start, or NO_POSITION when no drag is under way.
     */
    private int dragFrom = RecyclerView.NO_POSITION;
    /**
     * The last target position reached; it equals dragFrom until the first move.
     */
    private int dragTo = RecyclerView.NO_POSITION;

    public ItemTouchCallback(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int swipe = listener.isSwipeEnabled() ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
        // Drags go left or right; swipes go up or down, and only while the listener allows them.
        return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, swipe);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Positions are unknown while an adapter update is pending; refusing the move leaves the
        // item where it is.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) return false;
        dragTo = to;
        listener.onItemMove(from, to);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            dragFrom = viewHolder.getAdapterPosition();
            dragTo = dragFrom;
        }
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) listener.onItemDismiss(position);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Dragging from 0 over 1 and then over 2 calls onItemMove(0, 1) and onItemMove(1, 2), then
        // onItemDropped(0, 2). A swipe never sets dragFrom, so it reports no drop. The reset below
        // keeps the next gesture from reusing these values.
        if (dragFrom != RecyclerView.NO_POSITION) listener.onItemDropped(dragFrom, dragTo);
        dragFrom = RecyclerView.NO_POSITION;
        dragTo = RecyclerView.NO_POSITION;
    }
}

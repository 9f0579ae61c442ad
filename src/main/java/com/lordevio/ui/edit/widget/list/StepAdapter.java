/*
 * Backs the list of segment steps. It keeps its own copy of the steps and binds each one to a
 * picture, showing the close button only for selectable steps. It turns taps, long presses and
 * swipes into callbacks. During a drag, ItemTouchCallback calls onItemMove, which swaps items here
 * at once; the overall move goes to the DragListener on drop. Removal itself is left to the tap
 * listener, which receives the index.
 */
package com.lordevio.ui.edit.widget.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.edit.widget.frames.Frame;
import com.lordevio.ui.edit.widget.frames.FramePictures;
import com.lordevio.ui.edit.widget.touch.ItemTouchCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import vivi.video.camera.R;

/**
 * One item per segment of the composite, with a close button: a long press drags it to another
 * place, the close button or a swipe removes it.
 */
public final class StepAdapter extends RecyclerView.Adapter<StepAdapter.StepHolder> implements ItemTouchCallback.Listener {
    /** A step's drag: it starts on a long press and ends with the step moved from one index to another. */
    public interface DragListener {
        /**
         * Called with the long-pressed holder.
         */
        void onDragStart(RecyclerView.ViewHolder holder);

        void onDrop(int from, int to);
    }

    private final LayoutInflater inflater;
    private final ListUpdateCallback updateCallback = new AdapterListUpdateCallback(this);
    private List<Frame> items;
    private Function1<? super Integer, Unit> tapListener;
    private DragListener dragListener;

    public StepAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public List<Frame> getItems() {
        return items;
    }

    /** Replaces the steps without telling the list: the caller dispatches a diff. */
    public void setModels(List<Frame> items) {
        // The list is copied, so swaps during a drag change only this list and never the caller's.
        this.items = items != null ? new ArrayList<>(items) : null;
    }

    public ListUpdateCallback getUpdateCallback() {
        return updateCallback;
    }

    /** Hears the index of a step to remove. */
    public void setOnTapListener(Function1<? super Integer, Unit> listener) {
        this.tapListener = listener;
    }

    public void setOnLongPressListener(DragListener listener) {
        this.dragListener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public StepHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        StepHolder holder = new StepHolder(inflater.inflate(R.layout.item_timeline_step, parent, false));
        // The position is read at click time, since the step may have moved since it was bound.
        holder.itemView.findViewById(R.id.close).setOnClickListener(v -> remove(holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            // Returning false leaves the long press unhandled when no drag listener is set.
            if (dragListener == null) return false;
            dragListener.onDragStart(holder);
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull StepHolder holder, int position) {
        Frame frame = items.get(position);
        FramePictures.bind(holder.image, frame);
        // GONE rather than INVISIBLE, so a hidden button takes no space.
        holder.itemView.findViewById(R.id.close).setVisibility(frame.isSelectable() ? View.VISIBLE : View.GONE);
    }

    private void remove(int position) {
        if (position != RecyclerView.NO_POSITION && tapListener != null) tapListener.invoke(position);
    }

    @Override
    public void onItemMove(int from, int to) {
        // The swap happens in the adapter's own copy; the caller hears of the overall move only
        // through onDrop.
        Collections.swap(items, from, to);
        notifyItemMoved(from, to);
    }

    @Override
    public void onItemDropped(int from, int to) {
        if (dragListener != null) dragListener.onDrop(from, to);
    }

    @Override
    public void onItemDismiss(int position) {
        // The swiped view is rebound so that it returns to its place; whether the step goes is up
        // to the tap listener.
        notifyItemChanged(position);
        remove(position);
    }

    @Override
    public boolean isSwipeEnabled() {
        // Swipes are offered only while two or more steps remain, so the last step can never be
        // swiped away.
        return getItemCount() > 1;
    }

    static final class StepHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        StepHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
        }
    }
}

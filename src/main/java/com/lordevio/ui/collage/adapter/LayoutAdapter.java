/*
 * Shows a list of grid layouts as fixed-size previews and keeps one of them marked. The adapter
 * holds the row of the chosen layout; a tap moves that row, repaints the old and new rows through
 * notifyItemChanged, and passes the chosen Grid to the callback. The list is kept as given, not
 * copied, so it must not change without the adapter being told.
 */
package com.lordevio.ui.collage.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.collage.provider.Grid;
import com.lordevio.ui.collage.widget.preview.GridPreviewView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One GridPreviewView per layout; a tap selects that layout and hands it to the callback.
 */
public final class LayoutAdapter extends RecyclerView.Adapter<LayoutAdapter.Holder> {

    private final List<Grid> layouts;
    private final Function1<Grid, Unit> callback;
    /**
     * Row of the highlighted layout; -1 until the first tap, so no preview starts out selected.
     */
    private int selected = -1;

    public LayoutAdapter(List<Grid> layouts, Function1<Grid, Unit> callback) {
        this.layouts = layouts;
        this.callback = callback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        GridPreviewView view = new GridPreviewView(parent.getContext(), null);
        // Every preview is a 56dp square whatever its layout, and dpToPx gives the pixel size
        // used.
        int size = com.lordevio.ui.base.Helpers.dpToPx(56);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GridPreviewView view = (GridPreviewView) holder.itemView;
        view.setGrid(layouts.get(position));
        view.setSelected(position == selected);
        // The listener is set again on each bind. It reads the row at tap time through
        // getAdapterPosition, because the position given to this bind may be stale after the list
        // moves.
        view.setOnClickListener(v -> {
            int old = selected;
            selected = holder.getAdapterPosition();
            if (selected == RecyclerView.NO_POSITION) return;
            // The earlier row is redrawn so it loses its highlight; while nothing is chosen (-1)
            // there is none to redraw.
            if (old >= 0) notifyItemChanged(old);
            notifyItemChanged(selected);
            callback.invoke(layouts.get(selected));
        });
    }

    @Override
    public int getItemCount() {
        return layouts.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(GridPreviewView view) {
            super(view);
        }
    }
}

/*
 * Shows a list of filters in a RecyclerView, every card drawn with the same demo picture and its
 * own filter title. The adapter keeps one selected position. Binding marks the card at that
 * position, and a tap moves the position, redraws the old and new cards, then passes the filter to
 * the listener. setItems fills the list, and the listener may stay null.
 */
package com.lordevio.v3.store.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.core.items.Filter;

import java.util.ArrayList;
import java.util.List;

import vivi.video.camera.R;

/**
 * A pack's filters as cards over the pack's demo picture; the tapped one becomes the selected one
 * and is reported.
 */
public final class FilterPackAdapter extends RecyclerView.Adapter<FilterPackAdapter.Holder> {

    public interface OnFilterClickListener {
        void onFilterClick(Filter filter);
    }

    private final LayoutInflater inflater;
    /**
     * One drawable resource id shared by every card, so cards differ only by their titles.
     */
    private final int demoImage;
    private final List<Filter> items = new ArrayList<>();
    /**
     * Position of the marked card, set from the constructor and then by taps; it is never checked
     * against the list size, so an index past the end simply marks no card.
     */
    private int selected;
    private OnFilterClickListener listener;

    public FilterPackAdapter(Context context, int selected, int demoImage) {
        this.inflater = LayoutInflater.from(context);
        this.selected = selected;
        this.demoImage = demoImage;
    }

    public void setItems(List<Filter> filters) {
        items.clear();
        items.addAll(filters);
        // The whole list is rebound because setItems may replace every entry at once.
        notifyDataSetChanged();
    }

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.store_filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Filter filter = items.get(position);
        holder.image.setImageResource(demoImage);
        holder.title.setText(filter.getTitle());
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(v -> {
            int previous = selected;
            // The position is read from the holder at tap time rather than taken from the bind, so
            // a card that moved after binding still reports where it is now.
            selected = holder.getAdapterPosition();
            // Both positions are redrawn so exactly one card stays marked; for example, moving
            // from 2 to 5 rebinds cards 2 and 5 only.
            notifyItemChanged(previous);
            notifyItemChanged(selected);
            if (listener != null) listener.onFilterClick(filter);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
        }
    }
}

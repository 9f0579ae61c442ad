/*
 * Pages the frame files at full size through the shared TimelineViewHolder. The constructor and
 * setItems both copy the given list into this adapter's own, so later changes to a caller's list
 * are not seen.
 */
package com.lordevio.ui.stopmo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.stopmo.timeline.TimelineViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vivi.video.camera.R;

/**
 * The captured frames at full size, one page each.
 */
public final class FullAdapter extends RecyclerView.Adapter<TimelineViewHolder> {
    private final LayoutInflater inflater;
    private final List<File> items = new ArrayList<>();

    public FullAdapter(Activity activity, List<? extends File> items) {
        this.inflater = LayoutInflater.from(activity);
        this.items.addAll(items);
    }

    public final void setItems(List<? extends File> items) {
        this.items.clear();
        this.items.addAll(items);
        // Clearing and then re-adding replaces the contents in place, and notifyDataSetChanged
        // rebinds every page.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TimelineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.fragment_stopmotion_gallery_item_for_pager, parent, false);
        // The inflated root is cast to ImageView, so the page layout's root must be an ImageView
        // or creating a page throws ClassCastException.
        return new TimelineViewHolder(view, (ImageView) view);
    }

    @Override
    public void onBindViewHolder(@NonNull TimelineViewHolder holder, int position) {
        holder.bind(this.items.get(position));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}

/*
 * Shows frame thumbnails from its own copy of the given files, using the gallery item layout with
 * its delete control hidden. Each bound row reports clicks to onItemSelected with its adapter
 * position and file, and indexOf maps a file back to its row.
 */
package com.lordevio.ui.stopmo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.stopmo.timeline.TimelineViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import vivi.video.camera.R;

/**
 * The timeline's frame thumbnails; a tap reports the frame and its place.
 */
public final class PreviewAdapter extends RecyclerView.Adapter<TimelineViewHolder> {
    private final LayoutInflater inflater;
    private final List<File> items = new ArrayList<>();
    private Function2<? super Integer, ? super File, Unit> onItemSelected;

    public PreviewAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
    }

    public final void setItems(List<? extends File> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public final int indexOf(File file) {
        return this.items.indexOf(file);
    }

    public final void setOnItemSelected(Function2<? super Integer, ? super File, Unit> listener) {
        this.onItemSelected = listener;
    }

    @NonNull
    @Override
    public TimelineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.fragment_stopmotion_gallery_item, parent, false);
        // Rows here never show the delete control; the layout must contain views with the ids
        // delete and image.
        view.findViewById(R.id.delete).setVisibility(View.GONE);
        return new TimelineViewHolder(view, view.findViewById(R.id.image));
    }

    @Override
    public void onBindViewHolder(@NonNull TimelineViewHolder holder, int position) {
        File file = this.items.get(position);
        holder.bind(file);
        // The listener field is read at click time, so a listener set after binding still gets
        // clicks; each rebind replaces the row's previous click listener.
        holder.itemView.setOnClickListener(view -> {
            if (this.onItemSelected != null) {
                // getAdapterPosition can be NO_POSITION (-1) while an update is pending, so a
                // receiver may get -1 together with a valid file.
                this.onItemSelected.invoke(holder.getAdapterPosition(), file);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}

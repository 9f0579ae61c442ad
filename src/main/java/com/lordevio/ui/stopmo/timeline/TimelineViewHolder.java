/*
 * A row together with the ImageView that shows its frame; bind stores the file for getFile and
 * loads it with Glide.
 */
package com.lordevio.ui.stopmo.timeline;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * One captured frame of the timeline or the pager, shown from its file.
 */
public final class TimelineViewHolder extends RecyclerView.ViewHolder {
    private final ImageView image;
    private File file;

    public TimelineViewHolder(View view, ImageView image) {
        super(view);
        this.image = image;
    }

    public final File getFile() {
        return this.file;
    }

    public final void bind(File file) {
        this.file = file;
        // Loading into the same ImageView replaces that view's earlier request, so a recycled row
        // does not later show its previous file.
        Glide.with(this.image).load(file).into(this.image);
    }
}

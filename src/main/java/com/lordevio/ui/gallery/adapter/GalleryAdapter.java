package com.lordevio.ui.gallery.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lordevio.ui.gallery.model.MediaItem;

import editor.video.motion.fast.slow.core.utils.DurationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import vivi.video.camera.R;

/**
 * The picked clips in their order. Holding a clip starts its drag; a drop reports the move.
 */
public final class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ChosenHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private final List<MediaItem> items = new ArrayList<>();
    private Function1<? super RecyclerView.ViewHolder, Unit> dragListener;
    private Function2<? super Integer, ? super Integer, Unit> moveListener;

    public GalleryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public final List<MediaItem> getItems() {
        return new ArrayList<>(this.items);
    }

    public final void setItems(List<MediaItem> items) {
        if (this.items.equals(items)) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public final void setDragListener(Function1<? super RecyclerView.ViewHolder, Unit> listener) {
        this.dragListener = listener;
    }

    public final void setMoveListener(Function2<? super Integer, ? super Integer, Unit> listener) {
        this.moveListener = listener;
    }

    /**
     * One step of a drag: the clip at from now sits at to.
     */
    public final boolean onItemMove(int from, int to) {
        if (from < 0 || to < 0 || from >= this.items.size() || to >= this.items.size()) {
            return false;
        }
        Collections.swap(this.items, from, to);
        notifyItemMoved(from, to);
        if (this.moveListener != null) {
            this.moveListener.invoke(from, to);
        }
        return true;
    }

    @NonNull
    @Override
    public ChosenHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChosenHolder(this.inflater.inflate(R.layout.item_gallery_chosen, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ChosenHolder holder, int position) {
        MediaItem item = this.items.get(position);
        holder.duration.setText(DurationUtils.INSTANCE.getDuration(item.getDuration()));
        Glide.with(this.context).load(item.getUri()).into(holder.preview);
        holder.itemView.setOnLongClickListener(view -> {
            if (this.dragListener != null) {
                this.dragListener.invoke(holder);
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    static final class ChosenHolder extends RecyclerView.ViewHolder {
        final ImageView preview;
        final TextView duration;

        ChosenHolder(View view) {
            super(view);
            this.preview = view.findViewById(R.id.preview);
            this.duration = view.findViewById(R.id.duration);
        }
    }
}

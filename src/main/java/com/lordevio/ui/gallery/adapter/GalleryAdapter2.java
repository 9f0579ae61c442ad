/*
 * Cursor-backed grid adapter for one media kind. The constructor queries MediaStore, using the
 * shared videoCursor helper for videos and a newest-first query for images, and each bound row
 * becomes a MediaItem. When a selection manager is given, the adapter observes it while attached
 * to a RecyclerView, so a pick made anywhere redraws the marks, and taps toggle items. Without a
 * selection manager, the mark is hidden and taps go to the item click listener.
 */
package com.lordevio.ui.gallery.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lordevio.ui.gallery.model.MediaItem;
import com.lordevio.ui.gallery.model.MediaType;
import com.lordevio.ui.gallery.selection.SelectionManager;
import com.lordevio.ui.gallery.widget.MediaNumCheckBoxView;

import editor.video.motion.fast.slow.core.extensions.ContextKt;
import editor.video.motion.fast.slow.core.utils.DurationUtils;
import editor.video.motion.fast.slow.view.adapter.CursorRecyclerViewAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import vivi.video.camera.R;

/**
 * The MediaStore's videos or images, newest first. Without a selection a tap hands the item to
 * the click listener; with one a tap picks or unpicks it and the mark shows its place.
 */
public final class GalleryAdapter2 extends CursorRecyclerViewAdapter<GalleryAdapter2.MediaHolder> {
    /**
     * Columns requested for the image query. The date column also drives its descending sort.
     */
    private static final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};

    private final MediaType type;
    private final SelectionManager<MediaItem> selection;
    private final LayoutInflater inflater;
    /**
     * A single stable instance, so removeObserver finds the same object that addObserver
     * registered. A new lambda on each call would never match.
     */
    private final Function0<Unit> refresh = () -> {
        notifyDataSetChanged();
        return Unit.INSTANCE;
    };
    private Function1<? super MediaItem, Unit> itemClickListener;

    public GalleryAdapter2(Context context, MediaType type, SelectionManager<MediaItem> selection) {
        // The query runs before any field is set, which is why it is a static helper that takes
        // only the context and the type.
        super(context, query(context, type));
        this.type = type;
        this.selection = selection;
        this.inflater = LayoutInflater.from(context);
    }

    private static Cursor query(Context context, MediaType type) {
        if (type == MediaType.Video) {
            return ContextKt.videoCursor(context);
        }
        // Sorted by DATE_ADDED descending, so the latest images come first. The null selection and
        // arguments mean no filtering.
        return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    public final void setItemClickListener(Function1<? super MediaItem, Unit> listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (this.selection != null) {
            // Observes only while attached. Detaching removes the observer, so a page that is no
            // longer attached is not notified.
            this.selection.addObserver(this.refresh);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (this.selection != null) {
            this.selection.removeObserver(this.refresh);
        }
    }

    @NonNull
    @Override
    public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MediaHolder(this.inflater.inflate(R.layout.item_gallery_media, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MediaHolder holder, @NonNull Cursor cursor) {
        // The item is built from the cursor row at bind time. The click lambda captures this item
        // rather than the position, so a tap acts on what was drawn.
        MediaItem item = MediaItem.Companion.fromCursor(cursor, this.type);
        holder.bind(getContext(), item, this.selection);
        holder.itemView.setOnClickListener(view -> onItemClick(item));
    }

    private void onItemClick(MediaItem item) {
        if (this.selection != null) {
            // With a selection, every tap only toggles. The click listener is not called, even if
            // one is set.
            this.selection.toggle(item);
        } else if (this.itemClickListener != null) {
            this.itemClickListener.invoke(item);
        }
    }

    static final class MediaHolder extends RecyclerView.ViewHolder {
        private final ImageView preview;
        private final TextView duration;
        private final MediaNumCheckBoxView check;

        MediaHolder(View view) {
            super(view);
            this.preview = view.findViewById(R.id.preview);
            this.duration = view.findViewById(R.id.duration);
            this.check = view.findViewById(R.id.mediaCheck);
        }

        void bind(Context context, MediaItem item, SelectionManager<MediaItem> selection) {
            // Images carry no duration.
            this.duration.setText(item.getType() == MediaType.Video ? DurationUtils.INSTANCE.getDuration(item.getDuration()) : "");
            Glide.with(context).load(item.getUri()).into(this.preview);
            // Without a selection the mark is hidden, and nothing else about it is set.
            if (selection == null) {
                this.check.setVisibility(View.GONE);
                return;
            }
            // numberOf gives the 1-based place in the pick order, or 0 when not picked. For
            // example, the third pick shows 3 in Number mode and the fixed mark in CheckBox mode.
            int number = selection.numberOf(item);
            this.check.setVisibility(View.VISIBLE);
            // The selected state follows whether the item is picked, in both modes.
            this.check.setSelected(number > 0);
            if (number == 0) {
                this.check.setText("");
            } else if (selection.getMode() == SelectionManager.SelectionMode.Number) {
                this.check.setText(String.valueOf(number));
            } else {
                this.check.setText("\u2713");
            }
        }
    }
}

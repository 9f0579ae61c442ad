/*
 * Backs the frame strip's list. Each frame becomes a square image view whose width is set to the
 * frame's size on bind, with its picture loaded through FramePictures. Items can be replaced with
 * a full redraw. They can also be replaced quietly, so that a caller dispatches a diff to
 * getUpdateCallback and then confirms the list with refreshFrames. A tap on any frame calls one
 * change listener.
 */
package com.lordevio.ui.edit.widget.list;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.edit.widget.frames.Frame;
import com.lordevio.ui.edit.widget.frames.FramePictures;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import vivi.video.camera.R;

/**
 * The frames of a strip, each an image as wide as its frame, with the picture read from the clip.
 */
public final class ClipAdapter extends RecyclerView.Adapter<ClipAdapter.FrameHolder> {
    /** View type of a frame; strips cap their recycled frame views by it. */
    public static final int TYPE_FRAME = 2;

    private final int height;
    private final ListUpdateCallback updateCallback = new AdapterListUpdateCallback(this);
    /**
     * The list is held by reference, not copied, so refreshFrames can compare by identity.
     */
    private List<Frame> items;
    private Function0<Unit> changeListener;

    public ClipAdapter(Context context) {
        this.height = context.getResources().getDimensionPixelSize(R.dimen.edit_frame_size);
    }

    public List<Frame> getItems() {
        return items;
    }

    /** Replaces the frames and redraws them all. */
    public void setItems(List<Frame> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /** Replaces the frames without telling the list: the caller dispatches a diff. */
    public void setModels(List<Frame> items) {
        // Until the caller dispatches the matching diff, the counts the list holds differ from
        // these items.
        this.items = items;
    }

    public ListUpdateCallback getUpdateCallback() {
        return updateCallback;
    }

    /** Hears a tap on a frame. */
    public void setOnChangeListener(Function0<Unit> listener) {
        this.changeListener = listener;
    }

    /** Makes sure the frames of a dispatched diff are the ones shown. */
    public void refreshFrames(List<Frame> frames) {
        // The check is by identity, not equals: after setModels with the same list it does
        // nothing, and any other list gets a full redraw.
        if (frames != items) setItems(frames);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_FRAME;
    }

    @NonNull
    @Override
    public FrameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Views are created square at the frame size; onBindViewHolder then sets the real width.
        view.setLayoutParams(new RecyclerView.LayoutParams(height, height));
        view.setOnClickListener(v -> {
            // The listener is read at tap time, so a listener set after the views exist still
            // applies.
            if (changeListener != null) changeListener.invoke();
        });
        return new FrameHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FrameHolder holder, int position) {
        Frame frame = items.get(position);
        ImageView view = (ImageView) holder.itemView;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The width is set only when it changed, which avoids a needless layout pass on rebinding.
        if (params.width != frame.getSize()) {
            params.width = frame.getSize();
            view.setLayoutParams(params);
        }
        FramePictures.bind(view, frame);
    }

    static final class FrameHolder extends RecyclerView.ViewHolder {
        FrameHolder(ImageView view) {
            super(view);
        }
    }
}

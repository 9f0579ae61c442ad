/*
 * A RecyclerView adapter over a fixed array. Each row is a plain ImageView sized from dimension
 * resources, and the binder given by a subclass fills it with the item at that position.
 */
package com.lordevio.ui.collage.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import vivi.video.camera.R;

/** A row of square pictures, one per choice; the binder draws a choice into its item. */
public class ChooserAdapter<T> extends RecyclerView.Adapter<ChooserAdapter.Holder> {

    /**
     * Kept as given and indexed by position; nothing here calls notify, so a changed array shows
     * only when rows are bound again.
     */
    private final T[] items;
    private final Function2<? super ImageView, ? super T, Unit> binder;

    ChooserAdapter(T[] items, Function2<? super ImageView, ? super T, Unit> binder) {
        this.items = items;
        this.binder = binder;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        int size = parent.getResources().getDimensionPixelSize(R.dimen.collage_image_size);
        int padding = parent.getResources().getDimensionPixelSize(R.dimen.collage_image_padding);
        // The width is the image plus padding on both sides and the height is just the image: with
        // a size of 48 and a padding of 4, each item is 56 by 48 pixels.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size + 2 * padding, size);
        view.setLayoutParams(params);
        view.setPadding(padding, 0, padding, 0);
        // The padding only spaces items apart, leaving a size-by-size square that CENTER_CROP
        // fills without distortion.
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        binder.invoke((ImageView) holder.itemView, items[position]);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView view) {
            super(view);
        }
    }
}

/*
 * Binds a RecyclerView of EditItem cells and keeps one selected position, which decides each
 * title's colour. Every change (new items, a selection, a new preview bitmap) rebinds the whole
 * list with notifyDataSetChanged. A tap selects the cell at the holder's current adapter position
 * and then hands its item to the click listener, so the listener already sees that item through
 * getSelected. Frames and stickers bring their own image; every other item shows the shared
 * preview bitmap.
 */
package com.lordevio.ui.tools.widget.bottom.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lordevio.core.items.EditItem;
import com.lordevio.core.items.Frame;
import com.lordevio.core.items.StickerItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import vivi.video.camera.R;

/**
 * The items of one tool (filters, frames or stickers), one selected at most: filters show the
 * clip's preview frame, frames their preview, stickers their art; a locked item shows the lock.
 */
public final class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.Holder> {
    private final LayoutInflater inflater;
    private final int selectedColor;
    private final int unselectedColor;
    private final List<EditItem> items = new ArrayList<>();
    /**
     * NO_POSITION (-1) means nothing is selected. selectPosition stores any value, so getSelected
     * checks the range before reading.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private Bitmap previewBitmap;
    private Function1<? super EditItem, Unit> itemClickListener;

    public ItemsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        selectedColor = ContextCompat.getColor(context, R.color.tools_text_selected);
        unselectedColor = ContextCompat.getColor(context, R.color.tools_text_unselected);
    }

    public EditItem getSelected() {
        // For example, a position of 5 with three items gives null rather than an exception.
        return selectedPosition >= 0 && selectedPosition < items.size() ? items.get(selectedPosition) : null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setItems(List<? extends EditItem> list) {
        items.clear();
        items.addAll(list);
        // A new list drops the old selection, since the old index would point at a different item.
        selectedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    public void selectPosition(int position) {
        selectedPosition = position;
        // Rebinding everything recolours both the previously selected title and the new one.
        notifyDataSetChanged();
    }

    /** The selection saved with the list's state; it reaches the listeners through the caller. */
    public void restorePosition(int position) {
        selectPosition(position);
    }

    public void clearSelection() {
        selectPosition(RecyclerView.NO_POSITION);
    }

    public void setPreviewBitmap(Bitmap bitmap) {
        previewBitmap = bitmap;
        // Every cell in the else branch of onBindViewHolder reads this bitmap, so all cells are
        // rebound; a null bitmap clears their images.
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public Function1<EditItem, Unit> getItemClickListener() {
        return (Function1<EditItem, Unit>) itemClickListener;
    }

    public void setItemClickListener(Function1<? super EditItem, Unit> listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.layout_tools_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        EditItem item = items.get(position);
        ImageView image = holder.itemView.findViewById(R.id.image);
        // Each branch sets the image, so a recycled cell does not keep the previous item's
        // picture.
        if (item instanceof Frame) {
            image.setImageResource(((Frame) item).getPreviewRes());
        } else if (item instanceof StickerItem) {
            Glide.with(image).load(((StickerItem) item).getSource()).into(image);
        } else {
            image.setImageBitmap(previewBitmap);
        }
        TextView name = holder.itemView.findViewById(R.id.name);
        name.setText(item.getTitle());
        name.setTextColor(position == selectedPosition ? selectedColor : unselectedColor);
        // Items that are not available show the lock overlay; GONE makes the hidden lock take no
        // space.
        holder.itemView.findViewById(R.id.lock).setVisibility(item.isAvailable() ? View.GONE : View.VISIBLE);
        // The position is read at tap time rather than captured at bind time, so it follows moves
        // made after binding.
        holder.itemView.setOnClickListener(v -> onClick(holder.getAdapterPosition()));
    }

    private void onClick(int position) {
        // A holder whose item was removed reports NO_POSITION, and such a tap is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Selecting before the listener runs lets the listener read the new item through
        // getSelected.
        selectPosition(position);
        if (itemClickListener != null) {
            itemClickListener.invoke(items.get(position));
        }
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }
}

/*
 * Backs the values picker: it holds a list of floats and binds each one to a centered, white
 * TextView built in code, with a fixed width from resources and the list's full height. The picker
 * reads the same list back through getItems to turn a position into a value, so the order of this
 * list decides both what is shown and what is reported.
 */
package com.lordevio.ui.speed.widget.picker;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import vivi.video.camera.R;

/**
 * The picker's values, one fixed-width label each, written with the picker's format.
 */
public final class ValuesAdapter extends RecyclerView.Adapter<ValuesAdapter.ValueHolder> {
    private final Context context;
    private final NumberFormat format;
    /**
     * Starts empty, so getItemCount is 0 and getItems is non-null before setItems is first called.
     */
    private List<Float> items = new ArrayList<>();

    public ValuesAdapter(Context context, NumberFormat format) {
        this.context = context;
        this.format = format;
    }

    public final List<Float> getItems() {
        return this.items;
    }

    public final void setItems(List<Float> items) {
        // The caller's list is kept itself, not copied, so changes the caller makes to it later
        // appear only after another notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ValueHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(this.context);
        text.setLayoutParams(new RecyclerView.LayoutParams(
                com.lordevio.ui.base.Helpers.dimenPx(this.context, R.dimen.edit_speed_value_width),
                ViewGroup.LayoutParams.MATCH_PARENT));
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xFFFFFFFF);
        return new ValueHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull ValueHolder holder, int position) {
        ((TextView) holder.itemView).setText(this.format.format(this.items.get(position)));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    static final class ValueHolder extends RecyclerView.ViewHolder {
        ValueHolder(TextView view) {
            super(view);
        }
    }
}

/*
 * Shows every CollageOption as a tappable text view and keeps the index of the selected one. A tap
 * moves the mark, rebinds the old and the new row, and reports the new option. The selection
 * starts at the first option and is kept only in this adapter.
 */
package com.lordevio.ui.collage.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.base.Helpers;
import com.lordevio.ui.collage.enums.CollageOption;
import com.lordevio.ui.collage.widget.option.OptionTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The background panel's options; the tapped one is marked and handed to the callback. */
public final class CollageOptionAdapter extends RecyclerView.Adapter<CollageOptionAdapter.Holder> {

    private final Context context;
    private final Function1<? super CollageOption, Unit> callback;
    /**
     * An index into CollageOption.values(), so reordering the enum changes which option starts out
     * selected.
     */
    private int selected = 0;

    public CollageOptionAdapter(Context context, Function1<? super CollageOption, Unit> callback) {
        this.context = context;
        this.callback = callback;
    }

    public CollageOption selectedOption() {
        return CollageOption.values()[selected];
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        OptionTextView view = new OptionTextView(context, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The same 12 dp padding on every side; the width follows the text.
        int padding = Helpers.dpToPx(12);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        OptionTextView view = (OptionTextView) holder.itemView;
        view.setText(CollageOption.values()[position].getTitleRes());
        view.updateSelected(position == selected);
        view.setOnClickListener(v -> {
            // Read at tap time instead of using the bound position, since the row may have moved
            // since binding; NO_POSITION means the row is being removed or has not been laid out
            // yet.
            int tapped = holder.getAdapterPosition();
            if (tapped == RecyclerView.NO_POSITION) return;
            int old = selected;
            selected = tapped;
            // Rebinding both rows clears the old mark and draws the new one; tapping the row
            // already selected rebinds it twice and still calls back.
            notifyItemChanged(old);
            notifyItemChanged(tapped);
            callback.invoke(CollageOption.values()[tapped]);
        });
    }

    @Override
    public int getItemCount() {
        return CollageOption.values().length;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(OptionTextView view) {
            super(view);
        }
    }
}

/*
 * Horizontal list that passes items, selection, the click listener and the preview bitmap straight
 * to an ItemsAdapter. When its state is saved, it stores the selected position next to the
 * RecyclerView state; on restore it puts back that position and calls the click listener with the
 * restored item, so the owner reapplies it as if it had been tapped.
 */
package com.lordevio.ui.tools.widget.bottom;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.core.items.EditItem;
import com.lordevio.core.items.Filter;
import com.lordevio.ui.common.widget.decoration.SpacingDecoration;
import com.lordevio.ui.tools.widget.bottom.adapter.ItemsAdapter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import vivi.video.camera.R;

/**
 * Список, в котором отображаются фильтры или стикеры или рамки
 */

public final class ItemsRecyclerView extends RecyclerView {
    private final ItemsAdapter itemsAdapter;

    public ItemsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs,0);
        this.itemsAdapter = new ItemsAdapter(context);
        // Orientation 0 is horizontal, and the items are not reversed.
        setLayoutManager(new LinearLayoutManager(context, 0, false));
        setAdapter(this.itemsAdapter);
        // Spacing is built from the full Filter value list and the normal dimension, whichever
        // panel type is shown.
        addItemDecoration(new SpacingDecoration(java.util.Arrays.asList(Filter.values())
                , com.lordevio.ui.base.Helpers.dimen(context
                , R.dimen.normal)));
    }

    public final EditItem getSelectedItem() {
        return this.itemsAdapter.getSelected();
    }

    public final void clearSelection() {
        this.itemsAdapter.clearSelection();
    }

    public final void setItems(List<? extends EditItem> list) {
        this.itemsAdapter.setItems(list);
    }

    public final void setItemClickListener(Function1<? super EditItem, Unit> listener) {
        this.itemsAdapter.setItemClickListener(listener);
    }

    public final void setPreviewBitmap(Bitmap bm) {
        this.itemsAdapter.setPreviewBitmap(bm);
    }

    public final void selectPosition(int position) {
        this.itemsAdapter.selectPosition(position);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable bundle) {
        // Any state other than a Bundle is not of the form onSaveInstanceState writes, so it goes
        // to the superclass unchanged.
        if(!(bundle instanceof Bundle)) {
            super.onRestoreInstanceState(bundle);
        } else {
            Bundle state = (Bundle) bundle;
            // The position has to be restored first so getSelected returns the restored item
            // before the listener is called.
            this.itemsAdapter.restorePosition(state.getInt("position"));
            EditItem selected = this.itemsAdapter.getSelected();
            if (selected != null) {
                Function1<EditItem, Unit> listener = this.itemsAdapter.getItemClickListener();
                if (listener != null) {
                    listener.invoke(selected);
                }
            }

            // The superclass gets back only the state it saved, unwrapped from the bundle.
            super.onRestoreInstanceState(state.getParcelable("superState"));
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The keys written here, superState and position, must match the ones
        // onRestoreInstanceState reads.
        Bundle bundle = new Bundle();
        Parcelable superState = super.onSaveInstanceState();
        bundle.putParcelable("superState", superState);
        bundle.putInt("position", this.itemsAdapter.getSelectedPosition());
        return bundle;
    }
}

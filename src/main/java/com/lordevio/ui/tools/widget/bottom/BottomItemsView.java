/*
 * Bottom sheet that shows one of three item lists, filters, frames or stickers, picked from the
 * type of the first item it is given. showItems sets the title and calls showPanel, which hides
 * all three panels, shows the chosen one, restores the selection and routes item taps to
 * itemChangedListener. recyclerView always refers to the panel showPanel last showed. The done
 * button sends that panel's selected item to itemPickedListener, the back button sends null, and
 * tapping the title clears the selection.
 */
package com.lordevio.ui.tools.widget.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordevio.core.items.EditItem;
import com.lordevio.core.items.Filter;
import com.lordevio.core.items.Frame;
import com.lordevio.core.items.StickerItem;
import com.lordevio.ui.common.widget.bottom.LazyBottomSheetView;
import com.lordevio.ui.base.FileScanner;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import vivi.video.camera.R;

public final class BottomItemsView extends LazyBottomSheetView {
    /**
     * Receives the selected item from the done button, or null from the back button.
     */
    private Function1<? super EditItem, Unit> itemPickedListener;
    /**
     * Receives each item tapped in the visible panel.
     */
    private Function1<? super EditItem, Unit> itemChangedListener;
    /**
     * Replaced by showPanel with whichever panel is on screen; the click handlers check it for
     * null before use.
     */
    private ItemsRecyclerView recyclerView = (ItemsRecyclerView) findCachedView(vivi.video.camera.R.id.filtersPanel);
    private HashMap viewCache;

     public BottomItemsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
         View.inflate(context, R.layout.v2_layout_tools_items, this);
        ((ImageView)findCachedView(R.id.done)).setOnClickListener(v -> {
            if (recyclerView != null) {
                EditItem selectedItem = recyclerView.getSelectedItem();
                if (selectedItem != null) {
                    Function1<? super EditItem, Unit> listener = itemPickedListener;
                    if (listener != null) {
                        listener.invoke(selectedItem);
                    }
                }
            }

        });
         ((TextView) findCachedView(vivi.video.camera.R.id.title)).setOnClickListener(v -> {
             ItemsRecyclerView panel = recyclerView;
             if (panel != null) {
                 panel.clearSelection();
             }

         });
        ((ImageView)findCachedView(R.id.back)).setOnClickListener(v -> {
            Function1<? super EditItem, Unit> listener = itemPickedListener;
            if (listener != null) {
                listener.invoke(null);
            }

        });
    }

    /**
     * The previous selection is cleared before the new items are set, so no old selection carries
     * over. indexOf returns -1 when selectedItem is absent, and then nothing is selected or
     * scrolled to.
     */
    private final void showPanel(final List<? extends EditItem> items, final ItemsRecyclerView panel, EditItem selectedItem) {
        FileScanner.hideView((ItemsRecyclerView)findCachedView(R.id.filtersPanel));
        FileScanner.hideView((ItemsRecyclerView)findCachedView(R.id.framesPanel));
        FileScanner.hideView((ItemsRecyclerView)findCachedView(R.id.stickersPanel));
        // Set before the panel is filled, so the done and title handlers act on this panel from
        // now on.
        recyclerView = panel;
        FileScanner.showView(panel);
        panel.clearSelection();
        panel.setItems(items);
        int index = items.indexOf(selectedItem);
        if (index != -1) {
            panel.selectPosition(index);
            panel.scrollToPosition(index);
        }

        panel.setItemClickListener(new ItemSelectListener(items, selectedItem));
    }

    /**
     * Caches lookups by id; a null result is looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = (View) this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Casts the stored wildcard listener to a concrete type for callers.
     */
    public final Function1<EditItem, Unit> getItemPickedListener() {
        return (Function1<EditItem, Unit>) itemPickedListener;
    }

    public final void setItemPickedListener(Function1<? super EditItem, Unit> listener) {
        this.itemPickedListener = listener;
    }

    public final Function1<EditItem, Unit> getItemChangedListener() {
        return (Function1<EditItem, Unit>) itemChangedListener;
    }

    public final void setItemChangedListener(Function1<? super EditItem, Unit> listener) {
        this.itemChangedListener = listener;
    }

    public final ItemsRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public final void showItems(List<? extends EditItem> list, EditItem editItem) {
        // firstOrNull gives null for an empty list, so no branch matches and the sheet stays as it
        // was; for example, a list of Frame items shows the frames panel titled with edit_frames.
        EditItem item = kotlin.collections.CollectionsKt.firstOrNull(list);
        if (item instanceof Filter) {
            TextView title = (TextView)this.findCachedView(vivi.video.camera.R.id.title);
            title.setText(this.getResources().getString(vivi.video.camera.R.string.edit_filters));
            ItemsRecyclerView filters = (ItemsRecyclerView)this.findCachedView(R.id.filtersPanel);
            this.showPanel(list, filters, editItem);
        } else if (item instanceof Frame) {
            TextView title = (TextView)this.findCachedView(vivi.video.camera.R.id.title);
            title.setText(this.getResources().getString(vivi.video.camera.R.string.edit_frames));
            ItemsRecyclerView frames = (ItemsRecyclerView)this.findCachedView(R.id.framesPanel);
            this.showPanel(list, frames, editItem);
        } else if (item instanceof StickerItem) {
            TextView title = (TextView)this.findCachedView(vivi.video.camera.R.id.title);
            title.setText(this.getResources().getString(vivi.video.camera.R.string.edit_stickers));
            ItemsRecyclerView stickers = (ItemsRecyclerView)this.findCachedView(R.id.stickersPanel);
            this.showPanel(list, stickers, editItem);
        }

    }

    public final void clearRecyclerSelection() {
        ItemsRecyclerView panel = this.recyclerView;
        if (panel != null) {
            panel.clearSelection();
        }

    }

    /**
     * Reads itemChangedListener on each tap rather than once, so a listener set after the panel
     * was shown still gets the taps.
     */
    private final class ItemSelectListener implements Function1<EditItem, Unit> {
        ItemSelectListener(List items, EditItem selectedItem) {
        }

        @Override
        public Unit invoke(EditItem item) {
            Function1<EditItem, Unit> listener = BottomItemsView.this.getItemChangedListener();
            if (listener != null) {
                listener.invoke(item);
            }

            return Unit.INSTANCE;
        }

    }
}

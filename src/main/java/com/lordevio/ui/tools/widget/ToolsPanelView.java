/*
 * Panel of seven tool icons inflated from a layout, with one of them tracked as selected. A click,
 * clearSelection or a restored state goes through select, which stores the view and passes its id
 * to the listener if one is set. The icon order depends on EffectMode. The selected id survives
 * recreation through SavedState.
 */
package com.lordevio.ui.tools.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lordevio.ui.base.EffectMode;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import vivi.video.camera.R;

public final class ToolsPanelView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Map from view id to the found view, created on first use.
     */
    private HashMap viewCache;
    private Function1<? super Integer, Unit> onToolSelectedListener;

    private ImageView selectedView;
    private ImageView[] toolViews;

    public ToolsPanelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        View.inflate(context, R.layout.v2_layout_tools_panel, this);
        // This runs before any listener can be set, so the initial selection reports nothing.
        select((ImageView) findCachedView(R.id.filters));
        // Both branches hold the same seven ids in a different order. Every one of them gets this
        // view as its click listener.
        if (EffectMode.INSTANCE.isEnabled()) {
            toolViews = new ImageView[]{
                    (ImageView) findCachedView(R.id.music),
                    (ImageView) findCachedView(R.id.record),
                    (ImageView) findCachedView(R.id.filters),
                    (ImageView) findCachedView(R.id.colorAdjustment),
                    (ImageView) findCachedView(R.id.text),
                    (ImageView) findCachedView(R.id.stickers),
                    (ImageView) findCachedView(R.id.frames)
            };
        } else {
            toolViews = new ImageView[]{
                    (ImageView) findCachedView(R.id.filters),
                    (ImageView) findCachedView(R.id.colorAdjustment),
                    (ImageView) findCachedView(R.id.frames),
                    (ImageView) findCachedView(R.id.text),
                    (ImageView) findCachedView(R.id.stickers),
                    (ImageView) findCachedView(R.id.record),
                    (ImageView) findCachedView(R.id.music)
            };
        }
        for (ImageView view : toolViews) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Only stores the view and notifies. Passing null clears the selection without calling the
     * listener.
     */
    private void select(ImageView toolView) {
        selectedView = toolView;
        if (toolView != null && onToolSelectedListener != null)
            onToolSelectedListener.invoke(toolView.getId());

    }

    /**
     * Each id is looked up once and then served from viewCache. An id that finds nothing stores
     * null, which reads back as a miss, so it is looked up again on each call.
     */
    public View findCachedView(int id) {
        if (viewCache == null)
            viewCache = new HashMap();
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }


    public final void clearSelection() {
        select(null);
    }

    public final void setOnToolSelectedListener(Function1<? super Integer, Unit> listener) {
        onToolSelectedListener = listener;
    }

    @Override
    public void onClick(View view) {
        // The cast holds because click listeners are only set on the ImageViews in toolViews.
        if (view != null)
            select((ImageView) view);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable p) {
        if (!(p instanceof SavedState)) {
            super.onRestoreInstanceState(p);
            return;
        }
        // Selects the tool whose id matches the saved one, which calls the listener if one is
        // already set. If no tool matches, the current selection stays.
        if (toolViews != null) {
            for (ImageView tool : toolViews) {
                if (tool.getId() == ((SavedState) p).getSelectedId())
                    select(tool);
            }
        }
        super.onRestoreInstanceState(((SavedState) p).getSuperState());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superParcelable = super.onSaveInstanceState();
        if (superParcelable != null) {
            SavedState state = new SavedState(superParcelable);
            // 0 is stored when nothing is selected.
            state.setSelectedId(selectedView != null ? selectedView.getId() : 0);
            return state;
        }
        // A null super state makes saving throw instead of returning null.
        throw new NullPointerException();
    }

    /**
     * Carries the selected id after the base state. writeToParcel writes it last and the Parcel
     * constructor reads it last, so the two orders must match.
     */
    public static final class SavedState extends View.BaseSavedState {
        public final int getSelectedId() {
            return selectedId;
        }

        public final void setSelectedId(int i) {
            selectedId = i;
        }

        private int selectedId;

        public static final Creator CREATOR = new Creator() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public Object[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public SavedState(Parcelable superParcelable) {
            super(superParcelable);
        }

        public SavedState(Parcel in) {
            super(in);
            selectedId = in.readInt();
        }

        public void writeToParcel(Parcel parcel, int value) {
            super.writeToParcel(parcel, value);
            parcel.writeInt(selectedId);
        }
    }
}

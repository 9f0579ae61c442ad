/*
 * Shows a bottom-sheet panel of three ContrastSeekView sliders for brightness, contrast and
 * saturation. The constructor inflates the layout and wires the clean, done and back controls.
 * setFilter pushes the current slider positions into a ColorAdjustFilter and only then attaches
 * the change listeners. Every child lookup goes through findCachedView, which memoizes
 * findViewById results by id.
 */
package com.lordevio.ui.tools.adjust;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordevio.core.filter.adjust.ColorAdjustFilter;
import com.lordevio.ui.common.widget.bottom.LazyBottomSheetView;

import java.util.HashMap;

import vivi.video.camera.R;

public final class BottomContrastView extends LazyBottomSheetView {
    /**
     * Maps view ids to the views found for them; created on the first findCachedView call.
     */
    private HashMap viewCache;
    private ColorAdjustFilter lastFilter;
    private ColorAdjustFilter filter;

    public BottomContrastView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.layout_bottom_contrast, this);

        ((TextView) findCachedView(R.id.clean)).setOnClickListener(new ActionClickListener(0, this));

        ((ImageView) findCachedView(R.id.done)).setOnClickListener(new ActionClickListener(1, this));

        ((ImageView) findCachedView(R.id.back)).setOnClickListener(new ActionClickListener(2, this));

    }

    /**
     * 0.5 is each slider's midpoint. Under the mapping in setFilter it gives brightness (0.5 -
     * 0.5) * 2 = 0, contrast 0.5 * 2 = 1.0 and saturation 1.0.
     */
    public static final void resetSeekViews(final BottomContrastView view) {
        ((ContrastSeekView) view.findCachedView(R.id.brightness)).setValue(0.5F);
        ((ContrastSeekView) view.findCachedView(R.id.contrast)).setValue(0.5F);
        ((ContrastSeekView) view.findCachedView(R.id.saturation)).setValue(0.5F);
    }

    public final ColorAdjustFilter getFilter() {
        return filter;
    }

    public final ColorAdjustFilter getLastFilter() {
        return lastFilter;
    }

    public final void setFilter(final ColorAdjustFilter newFilter) {
        filter = newFilter;
        // Both fields point to the same instance right after this call.
        lastFilter = newFilter;

        // Seek values are in [0, 1]; brightness maps to [-1, 1], contrast and saturation to [0, 2]
        if (newFilter != null) {
            newFilter.setBrightness((((ContrastSeekView) findCachedView(R.id.brightness)).getValue() - 0.5F) * 2.0F);
        }

        // Re-reads the field so that a null filter skips the contrast and saturation updates as
        // well as brightness.
        ColorAdjustFilter filter = this.filter;
        if (filter != null) {
            filter.setContrast(((ContrastSeekView) findCachedView(R.id.contrast)).getValue() * 2.0F);
        }

        filter = this.filter;
        if (filter != null) {
            filter.setSaturation(((ContrastSeekView) findCachedView(R.id.saturation)).getValue() * 2.0F);
        }

        ((ContrastSeekView) findCachedView(R.id.brightness)).setOnValueChangeListener(new SeekChangeListener(0, this));

        ((ContrastSeekView) findCachedView(R.id.contrast)).setOnValueChangeListener(new SeekChangeListener(1, this));

        ((ContrastSeekView) findCachedView(R.id.saturation)).setOnValueChangeListener(new SeekChangeListener(2, this));
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view;
        View cached = (View) this.viewCache.get(id);
        // A miss, including an id whose lookup returned null, falls through to findViewById and
        // stores the result.
        if (cached == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        } else {
            view = cached;
        }

        return view;
    }
}

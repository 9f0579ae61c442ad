/*
 * Inflates the font license layout into this view and attaches a LicensesExpandListener, built
 * with this view, to the licensesExpand row. An expanded flag is kept for callers to read and set.
 * Child views are fetched through an id-keyed map that is filled on each id's first lookup.
 */
package com.lordevio.v3.store.fonts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

import vivi.video.camera.R;

public final class FontLicenseView extends ConstraintLayout {
    private boolean expanded;
    private HashMap _$_findViewCache;

    public FontLicenseView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs, 0);
        // Inflation has to come first, because the licensesExpand row only exists as a child once
        // the layout is attached here.
        View.inflate(ctx, R.layout.font_license, this);
        ((LinearLayout) _$_findCachedViewById(R.id.licensesExpand)).setOnClickListener(
                new LicensesExpandListener(this)
        );
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(i, view);
        }
        return view;
    }

    public final boolean isExpanded() {
        return this.expanded;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}

/*
 * Inflates one tutorial timeline item into itself. When it is built from XML attributes, a boolean
 * styleable attribute styles it as selected or unselected. A selected item gets the selected frame
 * background and a visible delete icon; an unselected one gets the other background and a
 * collapsed delete icon. Child views are found through an id cache that is local to this view.
 */
package com.lordevio.ui.dialog.tutorial.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lordevio.ui.base.FileScanner;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import vivi.video.camera.R;

public final class CutItemView extends ConstraintLayout {
    /**
     * Maps a boxed view id to a child view. It is created on the first lookup.
     */
    private HashMap viewCache;

    public CutItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The layout must be inflated first, so that the frame and delete children exist before
        // the attribute branch looks them up.
        View.inflate(context, R.layout.v2_tutorial_cut_timeline_item, this);
        // With no attributes, as when the view is built in code, no background is set and the
        // delete icon keeps its inflated visibility.
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.CutItemView, 0, 0);
            try {
                // Index 0 of the CutItemView styleable is read with a default of false, so an item
                // without the attribute is drawn unselected.
                if (obtainStyledAttributes.getBoolean(0, false)) {
                    ((FrameLayout) findCachedViewById(R.id.frame)).setBackgroundResource(R.drawable.v2_item_stopmo_select);
                    ImageView imageView = (ImageView) findCachedViewById(R.id.delete);
                    if (imageView != null) {
                        FileScanner.show(imageView);
                    }
                } else {
                    ((FrameLayout) findCachedViewById(R.id.frame)).setBackgroundResource(R.drawable.v2_item_stopmo_unselect);
                    ImageView imageView2 = (ImageView) findCachedViewById(R.id.delete);
                    if (imageView2 != null) {
                        FileScanner.collapse(imageView2);
                    }
                }
            } finally {
                // Recycling in finally returns the typed array even if the styling code throws.
                obtainStyledAttributes.recycle();
            }
        }
    }

    // Looks each view up once and keeps it by id.
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // The search covers this view's own children, so there is no missing-root case. A null
        // result is stored, but it still leads to a new search on the next call.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}

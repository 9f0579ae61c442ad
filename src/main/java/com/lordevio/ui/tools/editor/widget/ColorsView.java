/*
 * Sets up a horizontal, fixed-size RecyclerView over its own ColorAdapter and offers two
 * pass-throughs. selectColor forwards to the adapter, and setColorSelectListener installs a
 * ColorSelectListener so that clicks reach the caller as color ints.
 */
package com.lordevio.ui.tools.editor.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import editor.video.motion.fast.slow.view.widget.editor.ColorAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Horizontal color picker list backed by ColorAdapter.
 */
public final class ColorsView
        extends RecyclerView {
    private final ColorAdapter colorsAdapter;

    public ColorsView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet, 0);
        colorsAdapter = new ColorAdapter(paramContext);
        // horizontal, not reversed
        setLayoutManager(new LinearLayoutManager(paramContext, 0, false));
        // Lets RecyclerView skip relaying out itself when the adapter's contents change.
        setHasFixedSize(true);
        setAdapter(colorsAdapter);
    }

    /**
     * The selection state lives in the adapter; this view keeps none.
     */
    public final void selectColor(int paramInt) {
        colorsAdapter.selectColor(paramInt);
    }

    /**
     * Wraps the listener so the adapter's ColorModelView callbacks arrive as plain color ints.
     */
    public final void setColorSelectListener(Function1<? super Integer, Unit> listener) {
        colorsAdapter.setOnItemClickListener(new ColorSelectListener(listener));
    }
}

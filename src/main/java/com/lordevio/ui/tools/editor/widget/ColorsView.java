package com.lordevio.ui.tools.editor.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.tools.editor.ColorsAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Horizontal color picker list backed by ColorsAdapter.
 */
public final class ColorsView
        extends RecyclerView {
    private final ColorsAdapter colorsAdapter;

    public ColorsView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet, 0);
        colorsAdapter = new ColorsAdapter(paramContext);
        // horizontal, not reversed
        setLayoutManager(new LinearLayoutManager(paramContext, 0, false));
        // Q0 is called with true before the adapter is set.
        Q0(true);
        setAdapter(colorsAdapter);
    }

    public final void selectColor(int paramInt) {
        colorsAdapter.selectColor(paramInt);
    }

    /**
     * Wraps the listener so the adapter's ColorItem callbacks arrive as plain color ints.
     */
    public final void setColorSelectListener(Function1<? super Integer, Unit> listener) {
        colorsAdapter.setListener(new ColorSelectListener(listener));
    }
}

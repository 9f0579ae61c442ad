/*
 * Fixes the chooser's items to CollageGradientType.all(); the caller only supplies how each
 * gradient is drawn into its ImageView.
 */
package com.lordevio.ui.collage.adapter;

import android.widget.ImageView;

import com.lordevio.ui.collage.enums.CollageGradientType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The gradient backgrounds, in picker order. */
public final class GradientItemAdapter extends ChooserAdapter<CollageGradientType> {

    public GradientItemAdapter(Function2<? super ImageView, ? super CollageGradientType, Unit> binder) {
        super(CollageGradientType.all(), binder);
    }
}

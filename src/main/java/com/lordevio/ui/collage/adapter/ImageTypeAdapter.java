/*
 * Fixes the chooser's items to ImageType.all(); the caller supplies how each image type is drawn
 * into its ImageView.
 */
package com.lordevio.ui.collage.adapter;

import android.widget.ImageView;

import com.lordevio.ui.collage.enums.ImageType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The image backgrounds, in picker order. */
public final class ImageTypeAdapter extends ChooserAdapter<ImageType> {

    public ImageTypeAdapter(Function2<? super ImageView, ? super ImageType, Unit> binder) {
        super(ImageType.all(), binder);
    }
}

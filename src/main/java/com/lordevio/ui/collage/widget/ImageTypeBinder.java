/*
 * Binds an image type into an ImageView by loading its drawable resource.
 */
package com.lordevio.ui.collage.widget;

import android.widget.ImageView;

import com.lordevio.ui.collage.enums.ImageType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Shows an image background in its list item. */
final class ImageTypeBinder extends Lambda<Unit> implements Function2<ImageView, ImageType, Unit> {

    /**
     * Stateless, so one shared instance serves every list item.
     */
    static final ImageTypeBinder INSTANCE = new ImageTypeBinder();

    ImageTypeBinder() {
        // 2 is the function's argument count.
        super(2);
    }

    @Override
    public Unit invoke(ImageView view, ImageType type) {
        view.setImageResource(type.getResId());
        return Unit.INSTANCE;
    }
}

/*
 * Binds a gradient type into an ImageView by setting a newly built gradient drawable as its image.
 */
package com.lordevio.ui.collage.widget;

import android.widget.ImageView;

import com.lordevio.ui.collage.enums.CollageGradientType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Shows a gradient in its list item. */
final class GradientKind extends Lambda<Unit> implements Function2<ImageView, CollageGradientType, Unit> {

    /**
     * Holds no state, so one shared instance serves every list item.
     */
    static final GradientKind INSTANCE = new GradientKind();

    GradientKind() {
        // 2 is the function's argument count.
        super(2);
    }

    @Override
    public Unit invoke(ImageView view, CollageGradientType type) {
        view.setImageDrawable(type.getDrawable());
        return Unit.INSTANCE;
    }
}

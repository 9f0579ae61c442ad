/*
 * Predicate that CollageView.getCellViews uses to keep only CellView children: it returns true
 * exactly when the argument is a CellView, and false for null.
 */
package com.lordevio.ui.collage.widget.preview;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CellViewFilter extends Lambda<Boolean> implements Function1<Object, Boolean> {
    public static final CellViewFilter INSTANCE = new CellViewFilter();

    public CellViewFilter() {
        super(1);
    }

    @Override
    public final Boolean invoke(Object obj) {
        return Boolean.valueOf((Object) obj instanceof CellView);
    }
}

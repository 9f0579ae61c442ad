/*
 * Forwards the cell whose remove button was tapped to CollageFragment.access$removeCell; the class
 * holds nothing but the fragment.
 */
package com.lordevio.ui.collage;

import com.lordevio.ui.collage.widget.models.CellModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** A cell's remove button, in edit mode. */
final class CollageChangeListener extends Lambda<Unit> implements Function1<CellModel, Unit> {

    private final CollageFragment fragment;

    CollageChangeListener(CollageFragment fragment) {
        // Arity 1, matching the single cell argument of Function1.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(CellModel cell) {
        CollageFragment.access$removeCell(fragment, cell);
        return Unit.INSTANCE;
    }
}

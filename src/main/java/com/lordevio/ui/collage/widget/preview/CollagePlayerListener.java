/*
 * Passes a change of the player's cell on to CollageView so it can show or hide the player. The
 * new cell itself is not read here.
 */
package com.lordevio.ui.collage.widget.preview;

import com.lordevio.ui.collage.widget.models.CellModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** The player's cell changed: it shows only while it plays one. */
final class CollagePlayerListener extends Lambda<Unit> implements Function1<CellModel, Unit> {

    private final CollageView collageView;

    CollagePlayerListener(CollageView collageView) {
        // 1 is the function's argument count.
        super(1);
        this.collageView = collageView;
    }

    @Override
    public Unit invoke(CellModel cell) {
        CollageView.updatePlayerVisibility(collageView);
        return Unit.INSTANCE;
    }
}

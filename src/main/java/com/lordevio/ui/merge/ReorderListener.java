/*
 * Swaps two segments of the composite and records the result as a new step, keeping the player's
 * current position. Equal indexes or any index out of range leave the history unchanged.
 */
package com.lordevio.ui.merge;

import com.lordevio.ui.edit.player.SourceComposite;
import com.lordevio.ui.edit.player.SurfacePlayerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import vivi.video.camera.R;

/** A step was dragged from one place to another: the two segments change places. */
final class ReorderListener implements Function2<Integer, Integer, Unit> {

    private final MergeFragment fragment;

    ReorderListener(MergeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Integer from, Integer to) {
        SourceComposite composite = MergeFragment.getSourceComposite(fragment);
        int size = composite.getSegments().size();
        // equals compares the boxed values. Using == on Integer would compare objects and could
        // fail for larger indexes.
        if (!from.equals(to) && from >= 0 && to >= 0 && from < size && to < size) {
            SurfacePlayerView player = (SurfacePlayerView) fragment._$_findCachedViewById(R.id.player);
            fragment.updateStep(composite.swap(from, to), player.getPlayer().getCurrentPosition());
        }
        return Unit.INSTANCE;
    }
}

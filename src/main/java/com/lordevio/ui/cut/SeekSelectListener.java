/*
 * Removes the tapped marker's segment from the fragment's composite and applies the new composite
 * at the player's current position.
 */
package com.lordevio.ui.cut;

import com.lordevio.ui.edit.player.SourceComposite;
import com.lordevio.ui.edit.player.SurfacePlayerView;
import com.lordevio.ui.edit.widget.frames.Frame;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import vivi.video.camera.R;

/** A segment's end marker was tapped: that segment is cut out, and the rest stays. */
final class SeekSelectListener implements Function1<Frame, Unit> {

    private final CutFragment fragment;

    SeekSelectListener(CutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Frame frame) {
        SourceComposite composite = CutFragment.getSourceComposite(fragment);
        // The last segment is never cut out, so something is left to play.
        if (composite.getSegments().size() > 1 && frame.getSegment() < composite.getSegments().size()) {
            long position = ((SurfacePlayerView) fragment.findCachedView(R.id.player)).getPlayer().getCurrentPosition();
            fragment.applyComposite(composite.removeAt(frame.getSegment()), position);
        }
        return Unit.INSTANCE;
    }
}

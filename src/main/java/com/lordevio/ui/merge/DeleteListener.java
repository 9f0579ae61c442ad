/*
 * Removes a segment by index from the composite and records the result as a new step. Playback is
 * placed where the removed segment began.
 */
package com.lordevio.ui.merge;

import com.lordevio.ui.edit.player.SourceComposite;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A step was swiped away or closed: its segment is deleted, but never the last one. */
final class DeleteListener implements Function1<Integer, Unit> {

    private final MergeFragment fragment;

    DeleteListener(MergeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Integer index) {
        SourceComposite composite = MergeFragment.getSourceComposite(fragment);
        // Refuses to remove the last remaining segment or any index outside the list, and leaves
        // the history untouched in those cases.
        if (composite.getSegments().size() > 1 && index >= 0 && index < composite.getSegments().size()) {
            // The clips before it stay; playback goes on from the start of the clip that follows.
            long position = 0L;
            // Sum of the durations before the index. For example, segments of 3000, 2000 and 4000
            // ms with index 2 give 5000.
            for (int i = 0; i < index; i++) {
                position += composite.getSegments().get(i).getDurationMs();
            }
            fragment.updateStep(composite.removeAt(index), position);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Progress listener for the indicator at one position of StoriesView. It keeps the view's current
 * index in step and chains the indicators one after another, using static accessors on
 * StoriesView.
 */
package com.lordevio.ui.subscription.stories;

import java.util.List;

/**
 * One indicator's events: its story becomes the current one when it starts; when it is done the
 * next story starts (after the last, the row starts over) and the listener shows it.
 */
final class StoryTickCallback implements StoriesIndicatorView.ProgressListener {
    private final StoriesView view;
    private final int index;

    StoryTickCallback(StoriesView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onProgressStart() {
        StoriesView.setCurrentIndex(view, index);
    }

    @Override
    public void onProgressEnd() {
        // Ends from an indicator that is no longer current, such as a skipped story, are ignored.
        if (StoriesView.getCurrentIndex(view) != index) return;
        StoriesView.setRunning(view, false);
        List indicators = StoriesView.getIndicators(view);
        // Example: with four indicators, index 2 starts indicator 3; index 3 resets all and starts
        // the first again.
        if (index + 1 < indicators.size()) {
            ((StoriesIndicatorView) indicators.get(index + 1)).startProgress();
        } else {
            view.resetAll();
            view.startFirst();
        }
        StoriesView.StoriesListener listener = StoriesView.getListener(view);
        // The listener is told after the next story has already started.
        if (listener != null) listener.onFinished();
    }
}

/*
 * Shows a horizontal row of story progress indicators, one per story with a spacer between
 * neighbours, and controls the indicator of the current story. The row is rebuilt each time the
 * story count is set, and setStoryDuration only reaches the indicators present at that moment, so
 * it must follow setStoryCount. The static accessors let outside code read and change the current
 * index, the running and paused flags, and the listener.
 */
package com.lordevio.ui.subscription.stories;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class StoriesView extends LinearLayout {

    /**
     * Zero width with weight 1 splits the row evenly among the indicators; -2 is WRAP_CONTENT.
     */
    private final LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
    /**
     * Spacers are a fixed 5 pixels wide and take no weight.
     */
    private final LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(5, -2);

    private final List<StoriesIndicatorView> indicators = new ArrayList<>();
    /**
     * Starting at -1 makes the constructor build no indicators; a currentIndex of -1 makes each
     * control method that checks it return without acting.
     */
    private int storyCount = -1;
    private int currentIndex = -1;

    private StoriesListener listener;
    private boolean paused;
    private boolean running;

    public StoriesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        buildIndicators();
    }

    // Static access to the view's internal state
    public static final int getCurrentIndex(StoriesView view) {
        return view.currentIndex;
    }

    public static final List getIndicators(StoriesView view) {
        return view.indicators;
    }

    public static final StoriesListener getListener(StoriesView view) {
        return view.listener;
    }

    public static final boolean isRunning(StoriesView view) {
        return view.running;
    }

    public static final void setCurrentIndex(StoriesView view, int currentIndex) {
        view.currentIndex = currentIndex;
    }

    public static final void setRunning(StoriesView view, boolean running) {
        view.running = running;
    }

    public static final void setPaused(StoriesView view, boolean paused) {
        view.paused = paused;
    }

    private void buildIndicators() {
        indicators.clear();
        removeAllViews();

        // A count of 3 adds indicator, spacer, indicator, spacer, indicator, because a spacer
        // follows an indicator only when another one comes after it.
        for (int i = 0; i < storyCount; i++) {

            final StoriesIndicatorView statsView = new StoriesIndicatorView(getContext(), null, 0, 4);
            statsView.setLayoutParams(itemParams);
            indicators.add(statsView);
            addView(statsView);

            if (i + 1 < storyCount) {
                final View spacer = new View(getContext());
                spacer.setLayoutParams(spacerParams);
                addView(spacer);
            }
        }

    }

    public void resetAll() {
        for (StoriesIndicatorView indicator : indicators) {
            indicator.reset();
        }
    }

    public void startCurrent() {
        if (currentIndex < 0) return;
        indicators.get(currentIndex).startProgress();
    }

    public void stopCurrent() {
        if (currentIndex < 0) return;
        indicators.get(currentIndex).stopProgress();
    }

    public void resumeCurrent() {
        // Once this sets running, both this method and pauseCurrent do nothing until running is
        // cleared through setRunning.
        if (paused || running || currentIndex < 0) return;
        final StoriesIndicatorView view = indicators.get(currentIndex);
        running = true;
        // Resumes with the indicator's default argument
        StoriesIndicatorView.resumeWithDefaults(view, false, 1);
    }

    public void startFirst() {
        // Needs at least one indicator, because get(0) throws on an empty list.
        indicators.get(0).begin();
    }

    public void setStoryCount(int storyCount) {
        this.storyCount = storyCount;
        buildIndicators();
    }

    public void setListener(StoriesListener listener) {
        this.listener = listener;
    }

    public void setStoryDuration(long duration) {
        for (int i = 0, size = indicators.size(); i < size; i++) {
            indicators.get(i).setDuration(duration);
            // Each callback gets its own index i, so a tick can be tied to its story.
            indicators.get(i).setProgressListener(new StoryTickCallback(this, i));
        }
    }

    public void pauseCurrent() {
        // Setting paused makes resumeCurrent and later calls here return early until releaseHold
        // clears it.
        if (paused || running || currentIndex < 0) return;
        final StoriesIndicatorView view = indicators.get(currentIndex);
        paused = true;
        view.pauseProgress();
    }

    /**
     * Ends a hold: the current story goes on from where the hold stopped it.
     */
    public void releaseHold() {
        // Acts only after pauseCurrent has set paused, and clearing the flag lets a later pause
        // work again.
        if (!paused || currentIndex < 0) return;
        paused = false;
        indicators.get(currentIndex).resume(false);
    }

    /**
     * Plays the previous story again (the first one from its start) and tells the listener.
     */
    public void showPrevious() {
        if (currentIndex < 0) return;
        indicators.get(currentIndex).reset();
        // Math.max keeps the index at 0 or above, so on the first story the same indicator
        // restarts after its reset.
        indicators.get(Math.max(currentIndex - 1, 0)).startProgress();
        if (listener != null) listener.onRestart();
    }

    public interface StoriesListener {
        void onRestart();
        void onFinished();
    }

}

/*
 * Watches a strip's scroll state to tell the user's scrolling from programmatic scrolling. A drag,
 * or a fling reported through onFling, sets a flag. Every scroll while the flag is set reports a
 * seek to the strip. The return to rest reports one last seek and clears the flag. isSeeking
 * exposes the flag to callers.
 */
package com.lordevio.ui.edit.widget.sync;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.edit.widget.TimelineStripView;
import com.lordevio.ui.edit.widget.frames.Frame;

import java.util.List;

/**
 * Tells the user's scrolling of a timeline from the scrolling the player drives: while the user
 * drags or flings, each scroll is reported as a seek and the player's positions are not applied.
 */
public final class ScrollSync extends RecyclerView.OnScrollListener {
    /** The timeline whose frames give the positions. */
    public interface FrameSourceProvider {
        List<Frame> getFrames();
    }

    private final TimelineStripView view;
    private FrameSourceProvider provider;
    private boolean userScroll;

    public ScrollSync(TimelineStripView view) {
        this.view = view;
    }

    public void attach(FrameSourceProvider provider) {
        // Registers only while no provider is set, so attaching again just swaps the provider.
        // detach clears the provider, so the next attach registers anew.
        if (this.provider == null) view.addOnScrollListener(this);
        this.provider = provider;
    }

    public void detach() {
        view.removeOnScrollListener(this);
        provider = null;
        userScroll = false;
    }

    /** A fling started by the user goes on seeking until the strip rests. */
    public void onFling() {
        userScroll = true;
    }

    public boolean isSeeking() {
        return userScroll;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            userScroll = true;
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && userScroll) {
            // This final seek does not need a provider, unlike the seeks in onScrolled.
            view.reportSeek();
            userScroll = false;
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (userScroll && provider != null) view.reportSeek();
    }
}

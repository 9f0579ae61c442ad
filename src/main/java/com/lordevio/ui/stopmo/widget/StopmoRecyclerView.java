/*
 * A horizontal timeline list whose TimelineLayoutManager tracks the item at the centre.
 * Half-screen side padding lets any item be scrolled to the middle. Every scroll callback asks the
 * layout manager to notify its centre listener, a TimelineListener built with this view.
 * onFrameSelected holds a callback that takes a File and is stored here for other code to read.
 */
package com.lordevio.ui.stopmo.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.lordevio.ui.stopmo.manager.TimelineLayoutManager;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StopmoRecyclerView extends RecyclerView {
    private Function1<? super File, Unit> onFrameSelected;

    public StopmoRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        int width = com.lordevio.ui.base.Helpers.screenWidth(context);
        // On a 1080 px wide screen each side gets 540 px of padding, and clipToPadding set to
        // false keeps items drawn inside that padding.
        setClipToPadding(false);
        // Half-width side padding lets the first and last items reach the center.
        setPadding(width / 2, getPaddingTop(), width / 2, getPaddingBottom());
        // Orientation 0 is horizontal, and false means the item order is not reversed.
        TimelineLayoutManager timelineLayoutManager = new TimelineLayoutManager(getContext(), 0, false);
        timelineLayoutManager.setCenterListener(new TimelineListener(this));
        setLayoutManager(timelineLayoutManager);
        setNestedScrollingEnabled(false);
    }

    public final Function1<File, Unit> getOnFrameSelected() {
        return (Function1<File, Unit>) this.onFrameSelected;
    }

    public final void setOnFrameSelected(Function1<? super File, Unit> onFrameSelected) {
        this.onFrameSelected = onFrameSelected;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        TimelineLayoutManager timelineLayoutManager = null;
        if (layoutManager instanceof TimelineLayoutManager) {
            timelineLayoutManager = (TimelineLayoutManager) layoutManager;
        }
        // If a different layout manager is set later, no centre notification is sent.
        if (timelineLayoutManager != null) {
            timelineLayoutManager.notifyCenterItem();
        }
    }
}

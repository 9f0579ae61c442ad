/*
 * A horizontal strip of frames that the user cannot interact with. It shows the frames passed to
 * setFrames through a ClipAdapter and a horizontal LinearLayoutManager. It reports its scroll
 * offset by having a FrameCounter, tied to the same layout manager, count over the current frames.
 * It ignores touch, and setSource always returns false, so it only shows what it is given.
 */
package com.lordevio.ui.edit.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lordevio.ui.edit.player.SourceComposite;
import com.lordevio.ui.edit.widget.frames.Frame;
import com.lordevio.ui.edit.widget.frames.FrameCounter;
import com.lordevio.ui.edit.widget.list.ClipAdapter;

import java.util.List;

import vivi.video.camera.R;

public final class PreviewView extends FrameStripView {
    private ClipAdapter frameAdapter;
    private final FrameCounter frameCounter;
    private final LinearLayoutManager layoutManager;

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        this.frameAdapter = new ClipAdapter(context);
        // Orientation 0 is horizontal, and the layout is not reversed.
        this.layoutManager = new LinearLayoutManager(context, 0, false);
        this.frameCounter = new FrameCounter(context, this.layoutManager);
        // cap the recycled frame views (view type 2)
        int i = Math.round(((com.lordevio.ui.base.Helpers.screenWidth(context) * 1.5f) / com.lordevio.ui.base.Helpers.dimen(context, R.dimen.edit_frame_size))) + 1;
        // The pool is sized for one and a half screen widths of frames plus one. For example, a
        // 1080 px screen with 120 px frames gives round(1620 / 120) = 14, plus 1, so 15 recycled
        // frame views.
        getRecycledViewPool().setMaxRecycledViews(ClipAdapter.TYPE_FRAME, i);

        setLayoutManager(this.layoutManager);
        setAdapter(this.frameAdapter);
    }

    @Override
    public List<Frame> getFrames() {
        return this.frameAdapter.getItems();
    }

    @Override
    public int getScrollOffset() {
        // The offset depends on the frames currently in the adapter, so it changes after each
        // setFrames call.
        return this.frameCounter.count(getFrames());
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false means touches are never consumed, so the strip cannot be scrolled or
        // tapped by the user.
        return false;
    }

    @Override
    public boolean setSource(SourceComposite sourceComposite) {
        return false;
    }

    public final void setFrames(List<Frame> frames) {
        // Replaces the adapter's items; getFrames and getScrollOffset read these same items.
        frameAdapter.setItems(frames);
    }
}

package com.lordevio.ui.edit.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.c;

import com.lordevio.ui.edit.player.SourceComposite;
import com.lordevio.ui.edit.widget.adapter.ClipAdapter;
import com.lordevio.ui.edit.widget.frame.Frame2;
import com.lordevio.ui.edit.widget.frame.FrameCounter;

import java.util.List;

import vivi.video.camera.R;

/**
 * A horizontal strip of frames for display only. It ignores touch, so the user cannot scroll or
 * select in it.
 */
public final class PreviewView extends c {
    private ClipAdapter frameAdapter;
    private final FrameCounter frameCounter;
    private final LinearLayoutManager layoutManager;

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        this.frameAdapter = new ClipAdapter(context);
        // Orientation 0 is horizontal in LinearLayoutManager.
        this.layoutManager = new LinearLayoutManager(0, false);
        this.frameCounter = new FrameCounter(context, this.layoutManager);
        // cap the recycled frame views (view type 2)
        int i = Math.round(((com.lordevio.ui.base.Helpers.screenWidth(context) * 1.5f) / com.lordevio.ui.base.Helpers.dimen(context, R.dimen.edit_frame_size))) + 1;
        getRecycledViewPool().setMaxRecycledViews(2, i);

        setLayoutManager(this.layoutManager);
        setAdapter(this.frameAdapter);
    }

    @Override
    public List<Frame2> h1() {
        return this.frameAdapter.getItems();
    }

    @Override
    public int k1() {
        return this.frameCounter.count(h1());
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false drops every touch, so the strip never scrolls from a gesture.
        return false;
    }

    @Override
    public boolean t1(SourceComposite sourceComposite) {
        return false;
    }

    public final void setFrames(List<Frame2> frames) {
        frameAdapter.setItems(frames);
    }
}

/*
 * A container inflated from v2_widget_record that turns raw touches into record commands for the
 * recordAuto and recordSingle buttons inside it. onTouchEvent picks a mode from whether
 * FileScanner.isVisible reports recordAuto as visible: either single-frame capture, or a press
 * that toggles the recordAuto recording flag. Starting and stopping swap which of the stop icon
 * and recordSingle is shown. Every command goes to the RecordListener held by recordAuto.
 */
package com.lordevio.ui.stopmo.widget.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.HashMap;

import com.lordevio.ui.base.FileScanner;

import vivi.video.camera.R;

public final class WrapperRecordButton extends FrameLayout {
    private HashMap viewCache;

    public WrapperRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.v2_widget_record, this);
    }

    // Looks up child views once and caches them by id.
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    // Without the auto button a touch captures a single frame; otherwise it toggles repeated recording.
    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!FileScanner.isVisible((RecordRepeatButton) findViewCached(R.id.recordAuto))) {
            // One press captures one frame; every other action is still consumed.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // The listener is read from recordAuto even in single-frame mode, so it has to be
                // set on that button.
                RecordListener listener = ((RecordRepeatButton) findViewCached(R.id.recordAuto)).getListener();
                if (listener != null) {
                    listener.startCamera();
                }
            }
            return true;
        } else if (motionEvent.getAction() != 0) {
            return false;
        } else {
            // When not yet recording, hide the single button and let the listener reset controls.
            // The flag is set before restart so the new cycle runs with recording on.
            if (!((RecordRepeatButton) findViewCached(R.id.recordAuto)).getRecording()) {
                FileScanner.hide((RecordRepeatButton) findViewCached(R.id.recordSingle));
                RecordListener listener = ((RecordRepeatButton) findViewCached(R.id.recordAuto)).getListener();
                if (listener != null) {
                    listener.resetControls();
                }
                ((RecordRepeatButton) findViewCached(R.id.recordAuto)).setRecording(true);
                ((RecordRepeatButton) findViewCached(R.id.recordAuto)).restart();
                FileScanner.show((ImageView) findViewCached(R.id.stop));
            } else {
                // When recording, each start step is reversed: the cycle is cancelled before
                // onStopCapture is reported, and then the single button is shown again.
                FileScanner.hide((ImageView) findViewCached(R.id.stop));
                ((RecordRepeatButton) findViewCached(R.id.recordAuto)).setRecording(false);
                ((RecordRepeatButton) findViewCached(R.id.recordAuto)).resetAnimation();
                RecordListener listener = ((RecordRepeatButton) findViewCached(R.id.recordAuto)).getListener();
                if (listener != null) {
                    listener.onStopCapture();
                }
                FileScanner.show((RecordRepeatButton) findViewCached(R.id.recordSingle));
            }
            // Consuming ACTION_DOWN makes the rest of the gesture's events come to this view.
            return true;
        }
    }
}

/*
 * Builds a text hint for one tutorial step and places it over a view in a ConstraintLayout. show
 * only creates and sets up the overlay. The caller must add it to the layout and then call
 * anchorTo.
 */
package com.lordevio.ui.collage.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.lordevio.ui.App;
import com.lordevio.ui.base.Helpers;
import com.lordevio.ui.collage.enums.TutorialStep;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import vivi.video.camera.R;

/**
 * A hint dimming one view of the screen. A tap marks the step as shown and hands the overlay to
 * the callback, which takes it away.
 */
public final class TutorialOverlay extends TextView {

    TutorialOverlay(Context context) {
        super(context);
    }

    public static TutorialOverlay show(Activity activity, TutorialStep step, Function1<? super TutorialOverlay, Unit> onDone) {
        TutorialOverlay overlay = new TutorialOverlay(activity);
        overlay.setBackgroundColor(ContextCompat.getColor(activity, R.color.tutorial_background));
        overlay.setTextColor(0xFFFFFFFF);
        overlay.setGravity(Gravity.CENTER);
        int padding = Helpers.dpToPx(24);
        overlay.setPadding(padding, padding, padding, padding);
        overlay.setText(step.getTextRes());
        // The step is stored as shown before the callback runs, so it is recorded even if the
        // callback fails.
        overlay.setOnClickListener(v -> {
            App.getPreferences().markShown(step.getKey());
            onDone.invoke(overlay);
        });
        return overlay;
    }

    /** Covers the anchor view of the layout the overlay was added to. */
    public void anchorTo(ConstraintLayout layout, int anchorId) {
        // A width and height of 0 mean match constraints. With all four edges tied to the anchor,
        // the overlay takes exactly the anchor's size and place.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
        params.startToStart = anchorId;
        params.endToEnd = anchorId;
        params.topToTop = anchorId;
        params.bottomToBottom = anchorId;
        setLayoutParams(params);
        // Moves the overlay to the end of the drawing order so it covers the anchor. This only
        // matters once it is already a child of the layout.
        bringToFront();
    }
}

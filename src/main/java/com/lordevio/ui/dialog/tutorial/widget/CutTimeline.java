/*
 * A container that inflates the tutorial cut timeline layout into itself when it is built and adds
 * no other behavior, so everything it shows comes from that layout.
 */
package com.lordevio.ui.dialog.tutorial.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import vivi.video.camera.R;

public final class CutTimeline extends ConstraintLayout {
    public CutTimeline(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkParameterIsNotNull(context, "context");
        View.inflate(context, R.layout.v2_tutorial_cut_timeline, this);
    }
}

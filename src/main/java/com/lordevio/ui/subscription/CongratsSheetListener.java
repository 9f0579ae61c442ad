/*
 * Sets up the congratulations bottom sheet when its preparer runs: it links the sheet to the
 * fragment's dim view and wires the great button to a click listener that keeps a reference back
 * to this preparer, so that listener can reach the fragment.
 */
package com.lordevio.ui.subscription;

import android.view.View;
import android.widget.TextView;

import com.lordevio.ui.common.widget.bottom.BaseBottomSheetView;
import com.lordevio.ui.common.widget.bottom.LazyBottomSheetView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import vivi.video.camera.R;

final class CongratsSheetListener extends Lambda<Unit> implements Function1<LazyBottomSheetView, Unit> {
    final SubscriptionFragment fragment;

    CongratsSheetListener(SubscriptionFragment fragment) {
        // The argument 1 is the lambda's arity, matching the single parameter of Function1.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(LazyBottomSheetView sheet) {
        BaseBottomSheetView bottomCongrats = (LazyBottomSheetView) this.fragment.findCachedView(R.id.bottomCongrats);
        View dim = this.fragment.findCachedView(R.id.dim);
        bottomCongrats.setDimView(dim);
        ((TextView) this.fragment.findCachedView(R.id.great)).setOnClickListener(new GreatButtonClickListener(this));
        return Unit.INSTANCE;
    }
}

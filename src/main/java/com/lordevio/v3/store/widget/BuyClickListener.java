/*
 * Holds the watermark banner and, on a tap, runs the banner's buy action. The action is read on
 * every tap, so one set later still runs, and a null action makes the tap do nothing.
 */
package com.lordevio.v3.store.widget;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The watermark banner's buy button runs the action its screen set, if any.
 */
final class BuyClickListener implements View.OnClickListener {
    private final StoreWatermarkBannerView view;

    BuyClickListener(StoreWatermarkBannerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Function0<Unit> action = view.getBuyClickAction();
        if (action != null) {
            action.invoke();
        }
    }
}

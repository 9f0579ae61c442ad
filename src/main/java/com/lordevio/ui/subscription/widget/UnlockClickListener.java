/*
 * Click handler that forwards the unlock button's click to PurchasesView's static onUnlockClick
 * for the view given at construction.
 */
package com.lordevio.ui.subscription.widget;

import android.view.View;

/**
 * The unlock button buys the selected offer.
 */
final class UnlockClickListener implements View.OnClickListener {
    private final PurchasesView view;

    UnlockClickListener(PurchasesView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        PurchasesView.onUnlockClick(view);
    }
}

/*
 * Opens the subscription screen through the store fragment's Router, passing the MAIN_PACKS source
 * value as a plain value rather than as a bundle.
 */
package com.lordevio.v3.store;

import android.view.View;

import com.lordevio.ui.base.analytics.Tracker;
import com.lordevio.ui.router.Router;

/**
 * The store's premium banner opens the subscription screen.
 */
final class PremiumBannerClickListener implements View.OnClickListener {
    private final StoreFragment fragment;

    PremiumBannerClickListener(StoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Router router = fragment.getRouter();
        // Without a router, nothing happens.
        if (router != null) {
            router.openSubscription(Tracker.ProSource.MAIN_PACKS.getValue());
        }
    }
}

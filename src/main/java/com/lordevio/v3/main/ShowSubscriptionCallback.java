/*
 * invoke opens the subscription screen with an empty Bundle through the fragment's Router.
 */
package com.lordevio.v3.main;

import android.os.Bundle;

import com.lordevio.ui.router.Router;

/**
 * Offers the subscription screen on the home screen's first showing.
 */
final class ShowSubscriptionCallback {
    private final MainFragment fragment;

    ShowSubscriptionCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    void invoke() {
        Router router = fragment.getRouter();
        // Skipped when there is no router or when the fragment is no longer added.
        if (router != null && fragment.isAdded()) {
            router.openPro(new Bundle());
        }
    }
}

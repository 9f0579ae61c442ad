/*
 * On a tap, asks the settings fragment's Router to open the subscription screen with an empty
 * Bundle.
 */
package com.lordevio.v3.settings;

import android.os.Bundle;
import android.view.View;

import com.lordevio.ui.router.Router;

/**
 * The premium banner opens the subscription screen.
 */
final class BannerClickListener implements View.OnClickListener {
    private final SettingsFragment fragment;

    BannerClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Router router = fragment.getRouter();
        // Without a router, the tap does nothing.
        if (router != null) {
            router.openPro(new Bundle());
        }
    }
}

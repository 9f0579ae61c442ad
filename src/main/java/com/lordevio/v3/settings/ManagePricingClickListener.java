/*
 * Asks the settings fragment's Router to open the subscription screen with an empty Bundle, just
 * as the premium banner does.
 */
package com.lordevio.v3.settings;

import android.os.Bundle;
import android.view.View;

import com.lordevio.ui.router.Router;

/**
 * Changing the plan happens on the subscription screen.
 */
final class ManagePricingClickListener implements View.OnClickListener {
    private final SettingsFragment fragment;

    ManagePricingClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Router router = fragment.getRouter();
        // Without a router, nothing happens.
        if (router != null) {
            router.openPro(new Bundle());
        }
    }
}

/*
 * Opens the store's subscription management page for this app, naming the app by its package from
 * the current context. It goes through SettingsLinks, so a missing handler only shows a message.
 */
package com.lordevio.v3.settings;

import android.view.View;

/**
 * The store's own page of the user's subscriptions to this app.
 */
final class ManageSubscriptionClickListener implements View.OnClickListener {
    private final SettingsFragment fragment;

    ManageSubscriptionClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SettingsLinks.open(fragment, "https://play.google.com/store/account/subscriptions?package="
                + fragment.requireContext().getPackageName());
    }
}

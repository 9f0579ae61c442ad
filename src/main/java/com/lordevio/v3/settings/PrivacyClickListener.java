/*
 * Opens the privacy policy page bundled in the app's assets in DocumentsActivity; requireContext
 * throws if the fragment is detached.
 */
package com.lordevio.v3.settings;

import android.view.View;

import com.lordevio.ui.policy.DocumentsActivity;

final class PrivacyClickListener implements View.OnClickListener {
    private final SettingsFragment fragment;

    PrivacyClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DocumentsActivity.start(fragment.requireContext(), "file:///android_asset/docs/policy.html");
    }
}

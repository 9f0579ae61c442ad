/*
 * Sends the app's store listing address, built from the running package name, as plain text
 * through the share chooser.
 */
package com.lordevio.v3.settings;

import android.content.Intent;
import android.view.View;

import vivi.video.camera.R;

/**
 * Shares the app's store link as text.
 */
final class ShareClickListener implements View.OnClickListener {
    private final SettingsFragment fragment;

    ShareClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="
                + fragment.requireContext().getPackageName());
        // The chooser asks the user to pick the receiving app each time and is titled by the share
        // string.
        fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.share_share)));
    }
}

/*
 * Builds the Instagram profile address from a string resource and opens it through SettingsLinks,
 * which shows a message when no app can handle it.
 */
package com.lordevio.v3.settings;

import android.view.View;

import vivi.video.camera.R;

final class InstagramClickListener implements View.OnClickListener {
    private final SettingsFragment fragment;

    InstagramClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SettingsLinks.open(fragment, "https://www.instagram.com/" + fragment.getString(R.string.instagram_profile));
    }
}

/*
 * Builds the Facebook page address from a string resource and opens it through SettingsLinks,
 * which shows a message when no app can handle it.
 */
package com.lordevio.v3.settings;

import android.view.View;

import vivi.video.camera.R;

final class FacebookClickListener implements View.OnClickListener {
    private final SettingsFragment fragment;

    FacebookClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SettingsLinks.open(fragment, "https://www.facebook.com/" + fragment.getString(R.string.facebook_page));
    }
}

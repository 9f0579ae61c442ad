/*
 * Opens the VK page named by a string resource through SettingsLinks, which shows a message if no
 * app can open it.
 */
package com.lordevio.v3.settings;

import android.view.View;

import vivi.video.camera.R;

final class VkClickListener implements View.OnClickListener {
    private final SettingsFragment fragment;

    VkClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SettingsLinks.open(fragment, "https://vk.com/" + fragment.getString(R.string.vk_id));
    }
}

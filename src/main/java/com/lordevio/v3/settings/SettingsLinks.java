/*
 * A static helper for the settings listeners: it starts an ACTION_VIEW intent for the given
 * address from the fragment.
 */
package com.lordevio.v3.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import vivi.video.camera.R;

/**
 * Opens a settings row's page in whatever app shows it.
 */
final class SettingsLinks {

    private SettingsLinks() {
    }

    static void open(SettingsFragment fragment, String url) {
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.requireContext(), R.string.app_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}

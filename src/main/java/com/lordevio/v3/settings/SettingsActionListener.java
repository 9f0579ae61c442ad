/*
 * Keeps an action number and the settings fragment. On a tap it acts only for SHARE_LOGS, sending
 * the log file from the app's private files directory through the system share chooser.
 */
package com.lordevio.v3.settings;

import android.content.Intent;
import android.view.View;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

import logs.file.writer.core.config.LogConfig;
import vivi.video.camera.R;

/**
 * Settings actions by number; 1 shares the log file as text.
 */
final class SettingsActionListener implements View.OnClickListener {
    static final int SHARE_LOGS = 1;

    private final int action;
    private final SettingsFragment fragment;

    SettingsActionListener(int action, SettingsFragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Any other action number makes the tap do nothing.
        if (action != SHARE_LOGS) return;
        File log = new File(fragment.requireContext().getFilesDir(), LogConfig.FILE);
        // If no log has been written yet, there is nothing to share and no chooser is shown.
        if (!log.exists()) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The whole file is read into memory as UTF-8 and sent as the shared text, not as an
        // attachment.
        intent.putExtra(Intent.EXTRA_TEXT, FilesKt.readText(log, Charsets.UTF_8));
        fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.share_share)));
    }
}

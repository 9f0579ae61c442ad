/*
 * Shares the app's log file when its row is clicked: for action SHARE_LOGS it wraps the file in a
 * FileProvider content URI, puts it in an ACTION_SEND intent and starts a chooser from the
 * fragment. Any other action number does nothing.
 */
package com.lordevio.v3.settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

import logs.file.writer.core.config.LogConfig;
import vivi.video.camera.R;

/**
 * Settings actions by number; 1 shares the log file as a text file.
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
        if (action != SHARE_LOGS) return;
        Context context = fragment.requireContext();
        File log = new File(context.getFilesDir(), LogConfig.FILE);
        // A missing log file makes the click do nothing, with no message to the user.
        if (!log.exists()) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The authority passed is the package name, so a provider must be declared under that
        // name. The file goes as a stream, not as inline text, so its size does not bloat the
        // intent.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName(), log));
        // Lets whichever app is picked in the chooser read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.share_share)));
    }
}

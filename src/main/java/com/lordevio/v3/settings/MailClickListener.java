/*
 * Opens the Feedback flow from the host activity; requireActivity throws if the fragment is not
 * attached.
 */
package com.lordevio.v3.settings;

import android.view.View;

import com.lordevio.ui.base.Feedback;

final class MailClickListener implements View.OnClickListener {
    private final SettingsFragment fragment;

    MailClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Feedback.open(fragment.requireActivity());
    }
}

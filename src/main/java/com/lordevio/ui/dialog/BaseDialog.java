/*
 * Base for the app's dialog fragments: it sets a no-title style with the dialog theme, builds an
 * AppCompatDialog from that theme and reports it to the tracker, then sizes the window to match
 * its parent on each start. After the view is destroyed it calls clearViews so subclasses can drop
 * cached views.
 */
package com.lordevio.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.lordevio.ui.base.analytics.Tracker;

public class BaseDialog extends AppCompatDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run here, before onCreateDialog, because getTheme() there returns the theme this
        // call sets.
        setStyle(STYLE_NO_TITLE, vivi.video.camera.R.style.DialogTheme);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new AppCompatDialog(getContext(), getTheme());
        Window window = dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        Tracker.INSTANCE.trackDialog(this);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Runs on every start, so the match-parent size is applied again whenever the
                // fragment restarts.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    // Subclasses drop their cached view lookups here.
    public void clearViews() {

    }
}

/*
 * Finds the router through the dialog's activity, which must implement Router2, and then dismisses
 * the dialog. Afterwards it reports the acceptance along with the dialog's target fragment.
 */
package com.lordevio.ui.dialog.privacy;

import android.view.View;

import com.lordevio.ui.router.Router;
import com.lordevio.ui.router.Router2;

/**
 * Accept of the privacy dialog: closes it and hands the acceptance to the host's router, which
 * stores it and goes on with what waited for it.
 */
final class AcceptClickListener implements View.OnClickListener {
    private final PrivacyDialog dialog;

    AcceptClickListener(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Read before the dismiss; without a Router2 host the click only closes the dialog.
        Router router = dialog.getActivity() instanceof Router2 ? ((Router2) dialog.getActivity()).getRouter() : null;
        dialog.dismiss();
        if (router != null) {
            router.onPrivacyAccepted(dialog.getTargetFragment());
        }
    }
}

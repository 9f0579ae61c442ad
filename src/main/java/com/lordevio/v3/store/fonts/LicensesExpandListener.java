/*
 * Holds one FontLicenseView and toggles its expanded state on any click, whichever view was
 * clicked; isExpanded is read fresh each time.
 */
package com.lordevio.v3.store.fonts;

import android.view.View;

/** Click on the licences row: flips the view's expanded flag. */
final class LicensesExpandListener implements View.OnClickListener {
    private final FontLicenseView view;

    LicensesExpandListener(FontLicenseView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setExpanded(!view.isExpanded());
    }
}

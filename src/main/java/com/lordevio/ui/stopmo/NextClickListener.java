/*
 * On click it fetches the fragment's router and opens the next screen from this fragment, passing
 * null as the second argument; with no router nothing happens.
 */
package com.lordevio.ui.stopmo;

import android.view.View;

import com.lordevio.ui.router.Router;

/**
 * Next hands the session's frames on to processing.
 */
final class NextClickListener implements View.OnClickListener {
    private final StopMotionFragment fragment;

    NextClickListener(StopMotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Router router = this.fragment.getRouter();
        if (router != null) {
            router.openNext(this.fragment, null);
        }
    }
}

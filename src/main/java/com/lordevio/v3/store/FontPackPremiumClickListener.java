/*
 * On a tap, builds the analytics bundle for the MAIN_PACKS source, adds the pack under the key
 * pack, and opens the subscription screen with it.
 */
package com.lordevio.v3.store;

import android.os.Bundle;
import android.view.View;

import com.lordevio.core.items.FontPack;
import com.lordevio.ui.base.analytics.Tracker;
import com.lordevio.ui.router.Router;

/**
 * The font pack's premium row opens the subscription screen, naming the pack it came from.
 */
final class FontPackPremiumClickListener implements View.OnClickListener {
    private final FontPackFragment fragment;
    private final FontPack pack;

    FontPackPremiumClickListener(FontPackFragment fragment, FontPack pack) {
        this.fragment = fragment;
        this.pack = pack;
    }

    @Override
    public void onClick(View v) {
        Router router = fragment.getRouter();
        if (router != null) {
            // The bundle records where the screen was opened from, and pack.name() then adds which
            // pack; without a router, nothing opens.
            Bundle bundle = Tracker.ProSource.MAIN_PACKS.createBundle();
            bundle.putString("pack", pack.name());
            router.openPro(bundle);
        }
    }
}

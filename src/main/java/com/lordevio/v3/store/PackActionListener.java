/*
 * Click handler for FilterPackFragment's buttons that picks its behaviour by an action code: 0
 * opens the pack, 1 starts the pack's in-app purchase, 2 stops the player or else opens the media
 * picker, and 3 opens the pro screen tagged with the pack name.
 */
package com.lordevio.v3.store;

import android.os.Bundle;
import android.view.View;

import com.lordevio.ui.base.analytics.Tracker;
import com.lordevio.ui.router.Router;

public final class PackActionListener implements View.OnClickListener {
    public final int action;
    /**
     * Cast to FilterPackFragment for every action, so any other owner fails with
     * ClassCastException on click.
     */
    public final Object owner;

    public PackActionListener(int action, Object owner) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    if (action == 3) {
                        Router router = ((FilterPackFragment) this.owner).getRouter();
                        // With no router the click does nothing.
                        if (router != null) {
                            Tracker.ProSource proSource = Tracker.ProSource.MAIN_PACKS;
                            String name = ((FilterPackFragment) this.owner).getPack().name();
                            Bundle bundle = proSource.createBundle();
                            // The MAIN_PACKS pro bundle gets the pack's enum name under the pack
                            // key.
                            bundle.putString("pack", name);
                            router.openPro(bundle);
                            return;
                        }
                        return;
                    }
                    // Any code other than 0 to 3 throws a NullPointerException.
                    throw null;
                } else if (((FilterPackFragment) this.owner).isPlayerActive()) {
                    ((FilterPackFragment) this.owner).stopPlayer();
                } else {
                    Router router = ((FilterPackFragment) this.owner).getRouter();
                    if (router != null) {
                        router.openMediaPicker();
                    }
                }
            } else {
                FilterPackFragment filterPackFragment = (FilterPackFragment) this.owner;
                filterPackFragment.purchaseInApp(filterPackFragment.getPack().getInApp(), null);
            }
        } else {
            Router router = ((FilterPackFragment) this.owner).getRouter();
            if (router != null) {
                router.openPack(((FilterPackFragment) this.owner).getPack(), null);
            }
        }
    }
}

/*
 * Asks the store fragment's Router to open the selected pack, passing null as the second argument;
 * without a router, nothing happens.
 */
package com.lordevio.v3.store;

import com.lordevio.core.items.ItemPack;
import com.lordevio.ui.router.Router;
import com.lordevio.v3.store.widget.PackPagerAdapter;

/**
 * A pack card opens that pack's screen.
 */
final class PackSelectListener implements PackPagerAdapter.OnPackSelectListener {
    private final StoreFragment fragment;

    PackSelectListener(StoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPackSelected(ItemPack<?> pack) {
        Router router = fragment.getRouter();
        if (router != null) {
            router.openPack(pack, null);
        }
    }
}

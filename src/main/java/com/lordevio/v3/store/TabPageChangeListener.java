/*
 * On each page selection, sends a store_tab event through MyTracker with the page index, as text,
 * under the key position.
 */
package com.lordevio.v3.store;

import androidx.viewpager2.widget.ViewPager2;

import com.my.tracker.MyTracker;

import java.util.Collections;

/**
 * Counts which store category is looked at.
 */
final class TabPageChangeListener extends ViewPager2.OnPageChangeCallback {

    @Override
    public void onPageSelected(int position) {
        MyTracker.trackEvent("store_tab", Collections.singletonMap("position", String.valueOf(position)));
    }
}

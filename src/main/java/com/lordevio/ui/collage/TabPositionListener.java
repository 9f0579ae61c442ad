/*
 * Moves the pager to the tapped tab's page with a smooth scroll, using the tab position as the
 * page index.
 */
package com.lordevio.ui.collage;

import androidx.viewpager2.widget.ViewPager2;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;

import vivi.video.camera.R;

/**
 * A tab (videos, images) turns the pager to its page.
 */
final class TabPositionListener implements SegmentedButtonGroup.OnPositionChangedListener {
    private final CollageGalleryFragment fragment;

    TabPositionListener(CollageGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionChanged(int position) {
        ViewPager2 pager = (ViewPager2) this.fragment.findCachedView(R.id.pager);
        // Does nothing when the pager is missing or already on that page, so one tap scrolls at
        // most once.
        if (pager != null && pager.getCurrentItem() != position) {
            pager.setCurrentItem(position, true);
        }
    }
}

/*
 * When the segmented tab group moves to a position, turns the fragment's pager to the same page.
 */
package com.lordevio.v3.store;

import androidx.viewpager2.widget.ViewPager2;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;

import vivi.video.camera.R;

/**
 * A tab shows its page of the gallery.
 */
final class GalleryTabListener implements SegmentedButtonGroup.OnPositionChangedListener {
    private final StoreGalleryFragment fragment;

    GalleryTabListener(StoreGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionChanged(int position) {
        ViewPager2 pager = (ViewPager2) fragment.findCachedView(R.id.pager);
        // The pager is null while the fragment has no view. A pager already on that page is left
        // alone, so no page change is started for nothing.
        if (pager != null && pager.getCurrentItem() != position) {
            pager.setCurrentItem(position);
        }
    }
}

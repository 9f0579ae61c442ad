/*
 * Opens the store in a host activity with nothing bought. It checks that the pager has two pages
 * and the watermark banner shows. It also checks that every filter or font pack with an in-app id
 * reports itself unavailable.
 */
package com.lordevio.v3.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.lordevio.core.items.FilterPack;
import com.lordevio.core.items.FontPack;
import com.lordevio.ui.base.BaseActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vivi.video.camera.R;

/** The store with nothing bought: paid packs stay locked and the watermark offer shows. */
@RunWith(RobolectricTestRunner.class)
public class StoreFragmentTest {

    @Test
    public void unpaidStoreKeepsPacksLocked() {
        BaseActivityTest.HostActivity activity = Robolectric.setupActivity(BaseActivityTest.HostActivity.class);
        StoreFragment fragment = new StoreFragment();
        activity.replaceFragment(fragment);
        // Runs the main looper so the fragment and its pager are created.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager2 pager = (ViewPager2) fragment.findCachedView(R.id.pager);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, fragment.findCachedView(R.id.storeBannerWatermark).getVisibility());
        for (FilterPack pack : FilterPack.values()) {
            // Packs without an in-app id are skipped. A failure names the pack that was found
            // unlocked.
            if (pack.getInApp() != null) assertFalse(pack.name(), pack.isAvailable());
        }
        for (FontPack pack : FontPack.values()) {
            if (pack.getInApp() != null) assertFalse(pack.name(), pack.isAvailable());
        }
    }
}

/*
 * Drives BaseActivity through a minimal HostActivity under Robolectric. The first test replaces in
 * one fragment, adds another over it and checks that back returns to the first. The second
 * registers a listener on the shared BillingManager, starts two purchases with no store present,
 * and checks the events and that App stays unpaid. The main looper is idled after each step so
 * that posted work runs before the checks.
 */
package com.lordevio.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.lordevio.ui.App;
import com.lordevio.ui.base.billing.BillingListener;
import com.lordevio.ui.base.billing.BillingManager;
import com.lordevio.ui.base.billing.ProductCatalog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vivi.video.camera.R;

import static org.robolectric.Shadows.shadowOf;

/** Screen swapping and purchases of the activity base, with no store on the device. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Also serves as the host for the other screen tests. It sets a Material theme before
     * super.onCreate so the theme is in place before any view is made, then shows activity_frame.
     */
    public static class HostActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_frame);
        }
    }

    public static class First extends Fragment {
    }

    public static class Second extends Fragment {
    }

    @Test
    public void screensReplaceEachOtherAndAnAddedOneGoesBack() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();
        First first = new First();
        // Calls replaceFragment$default with mask 2, which sets bit 1. The second parameter
        // therefore takes its default, the null passed there is ignored, and the trailing null is
        // the unused marker argument.
        BaseActivity.replaceFragment$default(activity, first, null, 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, activity.getCurrentFragment());
        // The replaced fragment is tagged with its class name.
        assertSame(first, activity.getSupportFragmentManager().findFragmentByTag(First.class.getName()));
        Second second = new Second();
        activity.addFragment(second);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(second, activity.getCurrentFragment());
        // Back removes the added fragment and shows first again, so addFragment put it on the back
        // stack.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, activity.getCurrentFragment());
        controller.destroy();
    }

    @Test
    public void buyingWithoutAStoreBuysNothing() {
        final List<String> events = new ArrayList<>();
        BillingListener listener = new BillingListener() {
            @Override public void onBillingConnected() { events.add("connected"); }
            @Override public void onBillingDisconnected() {}
            @Override public void onBillingError() { events.add("error"); }
            @Override public void onBillingStarted() { events.add("started"); }
            @Override public void onSkuPurchased(String sku) { events.add(sku); }
        };
        // BillingManager.instance is shared across the process, so the listener is unregistered
        // before the checks and cannot leak into other tests.
        BillingManager.instance.register(listener);
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        controller.get().purchaseSku(ProductCatalog.Companion.getYearly().getSku(), null);
        controller.get().purchaseInApp(ProductCatalog.WATERMARK, null);
        shadowOf(Looper.getMainLooper()).idle();
        BillingManager.instance.unregister(listener);
        // The expected order is one started event followed by three errors. Connected and
        // purchased never fire.
        assertEquals(Arrays.asList("started", "error", "error", "error"), events);
        assertFalse(App.getInstance().isPremium());
        assertTrue(App.getInstance().isWatermarkEnabled());
        // With no store the price lookup returns an empty string.
        assertEquals("", App.billing().getPrice(ProductCatalog.WATERMARK));
        controller.destroy();
    }
}

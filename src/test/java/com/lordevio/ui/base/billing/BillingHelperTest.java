/*
 * Exercises BillingHelper on a fresh BillingManager without Android, feeding purchases in by
 * calling onPurchased directly. The unpaid state, a watermark-only purchase and a premium plan are
 * each checked for premium status, the watermark, product availability and listener calls.
 */
package com.lordevio.ui.base.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** What the billing helper allows before and after the store reports a purchase. */
public class BillingHelperTest {

    private final BillingManager manager = new BillingManager();
    private final BillingHelper helper = new BillingHelper(manager);

    @Test
    public void unpaidIsNotPremiumAndKeepsTheWatermark() {
        assertFalse(helper.isPremium());
        // The static calls take a mask as the last argument: 1 sets bit 0, so the sku argument
        // takes its default and the null passed is ignored.
        assertFalse(BillingHelper.isPremium(helper, null, 1));
        assertFalse(BillingHelper.isPurchased(helper, null, 1));
        assertTrue(helper.isWatermarkEnabled());
        assertFalse(helper.isAvailable(ProductCatalog.products.byId("pack_glitch")));
        // A null product counts as available, while the glitch pack stays locked without premium.
        assertTrue(helper.isAvailable(null));
        // Before the store sends any prices, a price reads as an empty string.
        assertEquals("", helper.getPrice(ProductCatalog.LIFETIME));
    }

    @Test
    public void theWatermarkProductRemovesOnlyTheWatermark() {
        manager.onPurchased(ProductCatalog.Companion.getWatermarkSku());
        assertFalse(helper.isWatermarkEnabled());
        assertFalse(helper.isPremium());
        // Owning the watermark product unlocks nothing else, such as frame_rec.
        assertFalse(helper.isAvailable(ProductCatalog.get("frame_rec")));
        // A sku given to isPremium counts when it is owned; the mask bit leaves it out.
        assertTrue(BillingHelper.isPremium(helper, "watermark", 0));
        assertFalse(BillingHelper.isPremium(helper, "watermark", 1));
    }

    @Test
    public void anyPremiumPlanUnlocksEverythingAndTellsTheListeners() {
        final List<String> bought = new ArrayList<>();
        manager.register(new BillingListener() {
            @Override public void onBillingConnected() {}
            @Override public void onBillingDisconnected() {}
            @Override public void onBillingError() {}
            @Override public void onBillingStarted() {}
            @Override public void onSkuPurchased(String sku) {
                bought.add(sku);
            }
        });
        manager.onPurchased(ProductCatalog.Companion.getYearly().getSku());
        // Listeners hear of the purchase before onPurchased returns, once for the one sku.
        assertEquals(1, bought.size());
        assertTrue(BillingHelper.isPro(helper, null, 1));
        assertFalse(helper.isWatermarkEnabled());
        // A yearly plan makes the user pro, drops the watermark and opens the pack that was locked
        // before.
        assertTrue(helper.isAvailable(ProductCatalog.products.byId("pack_glitch")));
    }
}

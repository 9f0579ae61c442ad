/*
 * Turns BillingManager's owned set into the app's access rules. Premium means owning any product
 * in ProductCatalog.premium(), and a paid item or the watermark removal is also unlocked by owning
 * its own product. The static methods take a bit mask in place of an optional sku.
 */
package com.lordevio.ui.base.billing;

/**
 * Answers what the user may use: premium (any premium plan), single products, prices.
 */
public final class BillingHelper {

    private final BillingManager manager;

    public BillingHelper(BillingManager manager) {
        this.manager = manager;
    }

    public boolean isPurchased(String sku) {
        return manager.isPurchased(sku);
    }

    public boolean isPurchased(InApp inApp) {
        return isPurchased(inApp.getSku());
    }

    public boolean isPremium() {
        // Returns on the first owned premium product; with none owned, or an empty list, the
        // result is false.
        for (InApp inApp : ProductCatalog.premium()) {
            if (isPurchased(inApp)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Free items (no product) are always available; paid ones once bought or with premium.
     */
    public boolean isAvailable(InApp inApp) {
        // A null inApp returns true before any store lookup is made.
        return inApp == null || isPremium() || isPurchased(inApp);
    }

    public String getPrice(String sku) {
        return manager.getPrice(sku);
    }

    public String getPrice(InApp inApp) {
        return getPrice(inApp.getSku());
    }

    /**
     * The watermark stays until premium or the watermark product is bought.
     */
    public boolean isWatermarkEnabled() {
        return !isPremium() && !isPurchased(ProductCatalog.WATERMARK);
    }

    // Bit 1 of the mask leaves sku out: premium alone counts. With a sku, owning it counts too.
    public static boolean isPremium(BillingHelper helper, String sku, int mask) {
        // For example, mask 1 ignores sku and asks about premium only, while mask 0 with sku "x"
        // is true with premium or with x owned.
        String product = (mask & 1) != 0 ? null : sku;
        return helper.isPremium() || (product != null && helper.isPurchased(product));
    }

    public static boolean isPremium$default(BillingHelper helper, String sku, int mask) {
        return isPremium(helper, sku, mask);
    }

    public static boolean isPro(BillingHelper helper, String sku, int mask) {
        return isPremium(helper, sku, mask);
    }

    // Without a sku (bit 1), asks whether premium is bought.
    public static boolean isPurchased(BillingHelper helper, String sku, int mask) {
        String product = (mask & 1) != 0 ? null : sku;
        // Unlike isPremium, a given sku is checked on its own, and premium does not count.
        return product == null ? helper.isPremium() : helper.isPurchased(product);
    }
}

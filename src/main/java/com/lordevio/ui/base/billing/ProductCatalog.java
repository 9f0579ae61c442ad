/*
 * Keeps one shared InApp per sku in an insertion-ordered map seeded with the four fixed products.
 * get adds unknown skus as one-time purchases on demand, and all lists whatever the map holds so
 * far. The nested holder objects and the accessors only return the same fixed constants under
 * other names, so every path yields the same instances.
 */
package com.lordevio.ui.base.billing;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every product the app sells: the three premium plans, watermark removal, and the filter, font
 * and frame packs.
 */
public final class ProductCatalog {

    public static final ProductCatalog INSTANCE = new ProductCatalog();
    public static final Companion Companion = new Companion();
    public static final Products products = new Products();

    public static final InApp MONTHLY = new InApp("premium_month", true);
    public static final InApp YEARLY = new InApp("premium_year", true);
    public static final InApp LIFETIME = new InApp("premium_lifetime", false);
    public static final InApp WATERMARK = new InApp("watermark", false);

    public static final Watermark watermark = new Watermark();

    /**
     * Insertion order is kept, so all() returns the four fixed products first, in seeding order,
     * then any skus added by get in the order they were first asked for; get and all both hold the
     * class lock while using it.
     */
    private static final Map<String, InApp> items = new LinkedHashMap<>();

    static {
        // Static initializers run in text order, so this block must stay below the four constants;
        // placed above them it would call getSku on null.
        for (InApp inApp : new InApp[]{MONTHLY, YEARLY, LIFETIME, WATERMARK}) {
            items.put(inApp.getSku(), inApp);
        }
    }

    private ProductCatalog() {
    }

    /**
     * The product with this sku, made and kept on first use for the packs.
     */
    public static synchronized InApp get(String sku) {
        InApp inApp = items.get(sku);
        // An unknown sku, such as a pack id, becomes a non-subscription product and is cached, so
        // later calls return the same instance; any string is accepted.
        if (inApp == null) {
            inApp = new InApp(sku, false);
            items.put(sku, inApp);
        }
        return inApp;
    }

    public static InApp watermark() {
        return WATERMARK;
    }

    public InApp getWatermarkProduct() {
        return WATERMARK;
    }

    /**
     * The plans that make a user premium.
     */
    public static InApp[] premium() {
        // A new array on each call, so a caller changing it leaves the catalog untouched; the
        // watermark is not among the premium plans.
        return new InApp[]{MONTHLY, YEARLY, LIFETIME};
    }

    /**
     * Holds the same lock as get, so the map is never read while it is being extended.
     */
    public static synchronized InApp[] all() {
        return items.values().toArray(new InApp[0]);
    }

    public static final class Companion {
        private Companion() {
        }

        public InApp getMonthly() {
            return MONTHLY;
        }

        public InApp getYearly() {
            return YEARLY;
        }

        public String getWatermarkSku() {
            return WATERMARK.getSku();
        }
    }

    public static final class Products {
        private Products() {
        }

        public InApp monthSku() {
            return MONTHLY;
        }

        public InApp yearSku() {
            return YEARLY;
        }

        public InApp foreverSku() {
            return LIFETIME;
        }

        public InApp byId(String sku) {
            return get(sku);
        }
    }

    public static final class Watermark {
        private Watermark() {
        }

        public InApp product() {
            return WATERMARK;
        }
    }
}

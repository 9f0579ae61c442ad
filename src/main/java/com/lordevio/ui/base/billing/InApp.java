/*
 * Pairs a store sku with a subscription flag; the catalog builds these and hands them to billing
 * code, which reads the sku and the product type.
 */
package com.lordevio.ui.base.billing;

import org.solovyev.android.checkout.ProductTypes;

/**
 * One product of the store: its sku and whether it is a subscription or a one-time purchase.
 */
public final class InApp {

    private final String sku;
    private final boolean subscription;

    public InApp(String sku, boolean subscription) {
        this.sku = sku;
        this.subscription = subscription;
    }

    public String getSku() {
        return sku;
    }

    /**
     * True maps to ProductTypes.SUBSCRIPTION and false to ProductTypes.IN_APP; there is no third
     * kind.
     */
    public String getProductType() {
        return subscription ? ProductTypes.SUBSCRIPTION : ProductTypes.IN_APP;
    }

    @Override
    public String toString() {
        return sku;
    }
}

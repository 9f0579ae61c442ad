/*
 * Callbacks from BillingManager, delivered to every registered listener in turn.
 */
package com.lordevio.ui.base.billing;

/**
 * Told by BillingManager about the store connection and about each sku bought.
 */
public interface BillingListener {

    void onBillingConnected();

    void onBillingDisconnected();

    void onBillingError();

    /**
     * Sent first on each attach.
     */
    void onBillingStarted();

    void onSkuPurchased(String sku);
}

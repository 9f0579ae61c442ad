/*
 * Reads which price set remote config assigns. An empty value, as for a key with no remote or
 * default value, becomes "default".
 */
package com.lordevio.core.data.predict;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Which price set the remote config assigns this user; purchase events carry its id.
 */
public final class PriceConfig {

    private static final String KEY_PRICE_ID = "price_id";
    private static final String DEFAULT_PRICE_ID = "default";

    public String priceId() {
        String id = FirebaseRemoteConfig.getInstance().getString(KEY_PRICE_ID);
        return id.isEmpty() ? DEFAULT_PRICE_ID : id;
    }

    /**
     * Same result as priceId(), under getter naming.
     */
    public String getPriceId() {
        return priceId();
    }
}

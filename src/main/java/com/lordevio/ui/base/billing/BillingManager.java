/*
 * Holds the one shared store connection, made through the Checkout library, and the two tables the
 * app reads: which skus are owned and the price text for each sku. A screen calls attach to
 * connect and load the inventory, keeps the returned checkout, and passes it to purchase. The
 * inventory load fills the tables through onLoaded, and completed purchases come back through
 * onSuccess into onPurchased. Registered listeners hear of the start, the connection, errors and
 * each purchase.
 */
package com.lordevio.ui.base.billing;

import android.app.Activity;
import android.content.Context;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.PurchaseVerifier;
import org.solovyev.android.checkout.RequestListener;
import org.solovyev.android.checkout.Sku;
import org.solovyev.android.checkout.UiCheckout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import vivi.video.camera.R;

/**
 * The store connection through Checkout: what the user owns and what each product costs, as the
 * store reports them, and the listeners told of each change. Until the store reports a purchase,
 * nothing is owned.
 */
public final class BillingManager implements RequestListener<Purchase>, Inventory.Callback {

    public static final BillingManager instance = new BillingManager();

    /**
     * A copy-on-write list, so a listener may register or unregister from inside a callback while
     * the list is being walked.
     */
    private final List<BillingListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Wrapped so that each single add, contains, put or get is synchronized; no code here iterates
     * over them.
     */
    private final Set<String> purchased = Collections.synchronizedSet(new HashSet<String>());
    private final Map<String, String> prices = Collections.synchronizedMap(new HashMap<String, String>());
    private Billing billing;

    /**
     * Package-private, so outside code uses instance.
     */
    BillingManager() {
    }

    public void register(BillingListener listener) {
        // A listener already registered is not added twice, so it hears each event only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(BillingListener listener) {
        listeners.remove(listener);
    }

    public void addListener(BillingListener listener) {
        register(listener);
    }

    public void removeListener(BillingListener listener) {
        unregister(listener);
    }

    /**
     * The store connection, made once; null when the build carries no licence key
     * (R.string.billing_public_key), since the store's purchases can't be verified without it.
     */
    private synchronized Billing billing(Context context) {
        final String key = context.getString(R.string.billing_public_key);
        // The first context that finds a key creates the connection, and later calls return that
        // same connection whatever context they pass.
        if (billing == null && !key.isEmpty()) {
            billing = new Billing(context.getApplicationContext(), new Billing.DefaultConfiguration() {
                @Override
                public String getPublicKey() {
                    return key;
                }
            });
        }
        return billing;
    }

    /**
     * Starts the store connection for an activity, loads what is owned and the prices, and makes
     * the purchase flow that purchase() uses. The activity stops the returned checkout when it is
     * destroyed. Without a store connection it returns null and the listeners get an error.
     */
    public ActivityCheckout attach(Activity activity) {
        // Listeners hear onBillingStarted even when the connection turns out to be missing.
        for (BillingListener listener : listeners) {
            listener.onBillingStarted();
        }
        Billing billing = billing(activity);
        if (billing == null) {
            // onError ignores its arguments, so this call only tells every listener
            // onBillingError.
            onError(0, null);
            return null;
        }
        ActivityCheckout checkout = Checkout.forActivity(activity, billing);
        checkout.start(new Checkout.EmptyListener() {
            @Override
            public void onReady(BillingRequests requests, String product, boolean billingSupported) {
                // Answers for other product types are ignored; the in-app answer decides between
                // connected and error for every listener.
                if (!ProductTypes.IN_APP.equals(product)) {
                    return;
                }
                for (BillingListener listener : listeners) {
                    if (billingSupported) {
                        listener.onBillingConnected();
                    } else {
                        listener.onBillingError();
                    }
                }
            }
        });
        // This manager becomes the purchase flow's listener, so a finished purchase arrives in
        // onSuccess and a failed one in onError.
        checkout.createPurchaseFlow(this);
        List<String> inApps = new ArrayList<>();
        List<String> subscriptions = new ArrayList<>();
        // The skus are split by product type because the inventory request loads in-app products
        // and subscriptions separately.
        for (InApp inApp : ProductCatalog.all()) {
            (ProductTypes.SUBSCRIPTION.equals(inApp.getProductType()) ? subscriptions : inApps).add(inApp.getSku());
        }
        // All purchases are loaded along with the sku details, so onLoaded fills both the owned
        // skus and the prices.
        checkout.loadInventory(Inventory.Request.create().loadAllPurchases()
                .loadSkus(ProductTypes.IN_APP, inApps).loadSkus(ProductTypes.SUBSCRIPTION, subscriptions), this);
        return checkout;
    }

    /**
     * Buys inApp through the checkout made by attach; a subscription bought in place of another
     * replaces it.
     */
    public void purchase(final UiCheckout checkout, final InApp inApp, final InApp replace) {
        // Without a checkout from attach, the listeners get an error and nothing is bought.
        if (checkout == null) {
            onError(0, null);
            return;
        }
        // whenReady holds the request until the checkout has connected.
        checkout.whenReady(new Checkout.EmptyListener() {
            @Override
            public void onReady(BillingRequests requests) {
                if (replace != null) {
                    // For example, replacing a monthly plan with a yearly one passes the monthly
                    // sku as the one to change from and the yearly sku as the new one.
                    requests.changeSubscription(Collections.singletonList(replace.getSku()), inApp.getSku(), null,
                            checkout.getPurchaseFlow());
                } else {
                    requests.purchase(inApp.getProductType(), inApp.getSku(), null, checkout.getPurchaseFlow());
                }
            }
        });
    }

    @Override
    public void onLoaded(Inventory.Products products) {
        for (Inventory.Product product : products) {
            for (Purchase purchase : product.getPurchases()) {
                // Only purchases in the PURCHASED state count as owned; others are skipped.
                if (purchase.state == Purchase.State.PURCHASED) {
                    purchased.add(purchase.sku);
                }
            }
            for (Sku sku : product.getSkus()) {
                // Prices are keyed by the sku code, and a later load overwrites the earlier text
                // for the same sku.
                prices.put(sku.id.code, sku.price);
            }
        }
    }

    @Override
    public void onSuccess(Purchase purchase) {
        onPurchased(purchase.sku);
    }

    @Override
    public void onError(int response, Exception e) {
        for (BillingListener listener : listeners) {
            listener.onBillingError();
        }
    }

    /**
     * Records a purchase the store has confirmed and tells the listeners.
     */
    public void onPurchased(String sku) {
        // The set ignores duplicates, but the listeners are told again on each call.
        purchased.add(sku);
        for (BillingListener listener : listeners) {
            listener.onSkuPurchased(sku);
        }
    }

    public boolean isPurchased(String sku) {
        return purchased.contains(sku);
    }

    /**
     * The store's price text, or "" while the store has not given one.
     */
    public String getPrice(String sku) {
        String price = prices.get(sku);
        return price != null ? price : "";
    }
}

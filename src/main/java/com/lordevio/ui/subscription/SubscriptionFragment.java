/*
 * Drives the subscription screen: once its view exists it reads the tracker bundle from its
 * arguments, reports that the screen opened, and wires the purchase buttons, document links and
 * congratulations sheet. After a purchase it shows that sheet and sends a series of analytics
 * events built from the same bundle. Views are looked up through a per-fragment cache that is
 * emptied in onDestroyView, so a recreated view is searched afresh.
 */
package com.lordevio.ui.subscription;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.lordevio.core.items.Filter;
import com.lordevio.ui.App;
import com.lordevio.ui.base.analytics.Tracker;
import editor.video.motion.fast.slow.core.annotations.Back;
import editor.video.motion.fast.slow.core.annotations.Layout;
import com.lordevio.ui.base.billing.InApp;
import com.lordevio.ui.base.billing.ProductCatalog;
import com.lordevio.ui.common.widget.bottom.LazyBottomSheetView;
import com.lordevio.ui.main.MainBaseFragment;
import com.lordevio.ui.subscription.widget.DocumentsLinksView;
import com.lordevio.ui.subscription.widget.PurchasesView;
import com.my.tracker.MyTracker;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

import vivi.video.camera.R;

@Back
@Layout(layout = R.layout.subscription_fragment)
public final class SubscriptionFragment extends MainBaseFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle data = getArguments();
        // Returning here, or at either check below, also skips wiring the purchase, link and sheet
        // listeners, so they are set only when a valid pro source was passed.
        if (data == null) return;
        final Bundle trackerData = data.getBundle(Tracker.KEY);
        if (trackerData == null) return;

        final int pro = trackerData.getInt("pro_source", -1);
        // pro_source holds a ProSource ordinal and -1 means absent; for example 2 selects
        // values()[2], while a number past the enum's last ordinal would throw.
        final Tracker.ProSource source = pro != -1 ? Tracker.ProSource.values()[pro] : null;
        if (source == null) return;

        MyTracker.trackEvent("open pro screen", MapsKt.mapOf(new Pair<>("name", source.getSourceName())));

        ((PurchasesView) findCachedView(R.id.subscribeGroup))
            .setPurchaseCallback((InApp purchase, InApp old) -> {
                com.lordevio.ui.base.Logger.log("SubscriptionFragment", "purchaseClick: " + purchase.getSku() + ", old =" + old);
                // Hands both the chosen product and the previously held one to the inherited
                // purchase flow.
                purchaseInApp(purchase, old);
                return Unit.INSTANCE;
            });

        ((DocumentsLinksView) findCachedView(R.id.terms)).setLinkClickListener(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String document) {
                // getActivity() returns null while the fragment is detached, and then the click is
                // ignored.
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    // Inside this anonymous class, this is the Function1 listener, not the
                    // fragment.
                    postAction(new OpenDocumentAction(activity, this, document));
                }
                return Unit.INSTANCE;
            }
        });

        ((LazyBottomSheetView) findCachedView(R.id.bottomCongrats)).setPreparer(
            new CongratsSheetListener(this)
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Maps a layout id to the view found under it; it is created on the first lookup and emptied
     * when the view is destroyed.
     */
    private HashMap viewCache12;

    @Override
    public void onSkuPurchased(@NonNull String sku) {
        ((LazyBottomSheetView) findCachedView(R.id.bottomCongrats)).inflateLayout();
        final Bundle data = getArguments();
        if (data == null) return;

        final Bundle trackerData = data.getBundle(Tracker.KEY);
        if (trackerData == null) return;

        final int pro = trackerData.getInt("pro_source", -1);
        final Tracker.ProSource proSource = pro != -1 ? Tracker.ProSource.values()[pro] : null;
        if (proSource == null) return;

        MyTracker.trackEvent("03. pro [buy pro]", MapsKt.mapOf(
            new Pair<>("name", proSource.getSourceName()),
            new Pair<>("price_id", App.getPriceConfig().getPriceId())));

        // filter_source is a Filter ordinal with -1 meaning absent; pack and pack_predict_id are
        // also optional, so each event below is guarded by its own null or -1 check.
        final int filterSource = trackerData.getInt("filter_source", -1);
        final Filter filter = filterSource != -1 ? Filter.values()[filterSource] : null;
        final String packName = trackerData.getString("pack");
        final int packPredictId = trackerData
            .getInt("pack_predict_id", -1);
        // Pack-related events are sent only for the two pack sources, matched by ordinal
        switch (proSource.ordinal()) {
            // For ordinal 7, a pack name causes two pack events and nothing is sent without one.
            case 7:
                if (packName != null) {
                    MyTracker.trackEvent("04. pro [buy pro, packs]", MapsKt.mapOf(
                        new Pair<>("name", packName),
                        new Pair<>("type", "default"),
                        new Pair<>("price_id", App.getPriceConfig().getPriceId())));
                    MyTracker.trackEvent("04.1 pro [buy pro, packs, main", MapsKt.mapOf(
                        new Pair<>("name", packName),
                        new Pair<>("type", "default"),
                        new Pair<>("price_id", App.getPriceConfig().getPriceId())));
                }
                break;
            // For ordinal 8, up to four events go out: one for the filter, two for the pack name
            // and one for the predicted pack id, each only when its value was passed.
            case 8:
                if (filter != null) {
                    MyTracker.trackEvent("05. pro [multiscreen buy packs]", MapsKt.mapOf(
                        new Pair<>("name", String.valueOf(filter.name())),
                        new Pair<>("price_id", App.getPriceConfig().getPriceId())));
                }
                if (packName != null) {
                    MyTracker.trackEvent("04. pro [buy pro, packs]", MapsKt.mapOf(
                        new Pair<>("name", packName),
                        new Pair<>("type", "default"),
                        new Pair<>("price_id", App.getPriceConfig().getPriceId())));
                    MyTracker.trackEvent("04.2 pro [buy pro, packs, multiscreen]", MapsKt.mapOf(
                        new Pair<>("name", packName),
                        new Pair<>("price_id", App.getPriceConfig().getPriceId())));
                }
                if (packPredictId != -1) {
                    MyTracker.trackEvent("STORE_PACK_PURCHASE", MapsKt.mapOf(
                        new Pair<>("id", String.valueOf(packPredictId)),
                        new Pair<>("type", "default"),
                        new Pair<>("price_id", App.getPriceConfig().getPriceId())));
                }
                break;
        }
        // The purchased SKU is compared with the catalog's monthly SKU and then the yearly one;
        // any other SKU is reported as FOREVER.
        final Tracker.BillingPeriod type = sku.equals(ProductCatalog.Companion.getMonthly().getSku())
            ? Tracker.BillingPeriod.MONTH
            : sku.equals(ProductCatalog.Companion.getYearly().getSku())
            ? Tracker.BillingPeriod.YEAR
            : Tracker.BillingPeriod.FOREVER;
        MyTracker.trackEvent("06. pro [buy lordevio pro]", MapsKt.mapOf(
            new Pair<>("name", type.getPeriodName()),
            new Pair<>("price_id", App.getPriceConfig().getPriceId())));
    }

    @Override
    public void clearViewCache() {
        // The map stays null until the first lookup, so clearing before then does nothing.
        if (viewCache12 != null) viewCache12.clear();
    }

    @Override
    public View findCachedView(int resId) {
        if (viewCache12 == null) viewCache12 = new HashMap();
        // The int id is boxed as the key, and a missing entry and a stored null both read as null,
        // so an id that matched no view is searched again on every call.
        View cachedView = (View) viewCache12.get(resId);
        if (cachedView == null) {
            View rootView = getView();
            // With no root view there is nothing to search, so null is returned and nothing is
            // cached.
            if (rootView == null) return null;
            cachedView = rootView.findViewById(resId);
            viewCache12.put(resId, cachedView);
        }

        return cachedView;
    }
}

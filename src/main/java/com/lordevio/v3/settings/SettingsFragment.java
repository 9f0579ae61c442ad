/*
 * Settings screen that, once its view exists, wires each row to a click listener and shows or
 * hides rows by state: the premium banner when the effect mode allows it, pricing and subscription
 * management for premium users without the lifetime product, a social row set to VK or Facebook,
 * and log sharing when logging is on. Every view lookup goes through findCachedView, whose
 * id-to-view map is emptied in onDestroyView so a recreated view hierarchy is looked up afresh.
 */
package com.lordevio.v3.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordevio.ui.App;
import editor.video.motion.fast.slow.core.annotations.Layout;
import com.lordevio.ui.base.billing.BillingHelper;
import com.lordevio.ui.base.billing.ProductCatalog;
import com.lordevio.ui.main.MainBaseFragment;
import com.lordevio.v3.store.widget.PremiumSmallBanner;
import helpers.common.layout.utils.LayoutUtils;
import com.lordevio.ui.base.EffectMode;
import com.lordevio.ui.base.FileScanner;
import logs.file.writer.core.config.LogConfig;

import java.util.HashMap;
import java.util.Locale;

@Layout(layout = vivi.video.camera.R.layout.settings_fragment)
public final class SettingsFragment extends MainBaseFragment {
    /**
     * Maps a view id (boxed Integer) to the View found under the current root; null until the
     * first lookup.
     */
    private HashMap viewCache;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        LinearLayout linearLayout = (LinearLayout) findCachedView(vivi.video.camera.R.id.content);
        LayoutUtils.prepare(linearLayout);
        if (EffectMode.INSTANCE.isBannerEnabled()) {
            PremiumSmallBanner banner = (PremiumSmallBanner) findCachedView(vivi.video.camera.R.id.banner);
            if (banner != null) {
                FileScanner.show(banner);
            }
            // This second lookup returns the same view as the one above.
            ViewGroup bannerGroup = (PremiumSmallBanner) findCachedView(vivi.video.camera.R.id.banner);
            if (bannerGroup != null) {
                bannerGroup.setOnClickListener(new BannerClickListener(this));
            }
        }
        // The management rows appear only for users BillingHelper reports as premium who do not
        // own the lifetime product; everyone else, including lifetime owners, gets both rows
        // hidden.
        if (BillingHelper.isPremium(App.billing(), null, 1) && !App.getInstance().isPurchased(ProductCatalog.LIFETIME.getSku())) {
            FileScanner.show((TextView) findCachedView(vivi.video.camera.R.id.managePricing));
            FileScanner.show((TextView) findCachedView(vivi.video.camera.R.id.manageSubscription));
            ((TextView) findCachedView(vivi.video.camera.R.id.managePricing)).setOnClickListener(new ManagePricingClickListener(this));
            ((TextView) findCachedView(vivi.video.camera.R.id.manageSubscription)).setOnClickListener(new ManageSubscriptionClickListener(this));
        } else {
            FileScanner.hide((TextView) findCachedView(vivi.video.camera.R.id.managePricing));
            FileScanner.hide((TextView) findCachedView(vivi.video.camera.R.id.manageSubscription));
        }
        ((TextView) findCachedView(vivi.video.camera.R.id.instagram)).setOnClickListener(new InstagramClickListener(this));
        Context context = requireContext();
        Locale locale = Locale.getDefault();
        // VK is offered for the Russian locale, or elsewhere when the VK app is installed
        boolean useVk;
        if (!"ru".equals(locale.getLanguage())) {
            try {
                // getPackageInfo throws NameNotFoundException when the VK package is not
                // installed, and the catch turns that into false.
                if (context.getPackageManager().getPackageInfo("com.vkontakte.android", 0) != null) {
                    useVk = true;
                } else {
                    useVk = false;
                }
            } catch (PackageManager.NameNotFoundException unused) {
                useVk = false;
            }
        } else {
            useVk = true;
        }
        if (useVk) {
            TextView textView = (TextView) findCachedView(vivi.video.camera.R.id.social);
            textView.setText(getString(vivi.video.camera.R.string.social_title_vk));
            ((TextView) findCachedView(vivi.video.camera.R.id.social)).setOnClickListener(new VkClickListener(this));
        } else {
            TextView textView2 = (TextView) findCachedView(vivi.video.camera.R.id.social);
            textView2.setText(getString(vivi.video.camera.R.string.social_title_facebook));
            ((TextView) findCachedView(vivi.video.camera.R.id.social)).setOnClickListener(new FacebookClickListener(this));
        }
        ((TextView) findCachedView(vivi.video.camera.R.id.share)).setOnClickListener(new ShareClickListener(this));
        ((TextView) findCachedView(vivi.video.camera.R.id.mail)).setOnClickListener(new MailClickListener(this));
        ((TextView) findCachedView(vivi.video.camera.R.id.privacy)).setOnClickListener(new PrivacyClickListener(this));
        // This row is only ever made visible here, never hidden, so when logging is off it keeps
        // the visibility the layout gives it.
        if (LogConfig.enabled) {
            FileScanner.show((TextView) findCachedView(vivi.video.camera.R.id.shareLogs));
            ((TextView) findCachedView(vivi.video.camera.R.id.shareLogs)).setOnClickListener(new SettingsActionListener(1, this));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy; clearing them stops findCachedView from
        // returning stale views after the view is recreated.
        clearViewCache();
    }

    /**
     * Creates the cache lazily, then returns the cached view or, on a miss, searches the
     * fragment's root view and stores the result. Before the view exists or after it is destroyed,
     * getView() is null and this returns null without caching anything.
     */
    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // A null result from findViewById is stored too, but get then yields null again, so a
            // missing id is searched on every call.
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}

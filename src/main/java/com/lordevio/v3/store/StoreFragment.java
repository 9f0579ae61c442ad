/*
 * Builds the store screen. It has a swipeable pager with one page of filter packs and one of font
 * packs, tabs bound to that pager, and premium and watermark banners. restoreArguments wires all
 * of this once the view exists, and onSkuPurchased re-runs the banner setup so a purchase is
 * reflected straight away. View lookups go through the same id-keyed cache as the pack fragments,
 * and onDestroyView clears it.
 */
package com.lordevio.v3.store;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.lordevio.ui.base.ViewExtensions;

import com.lordevio.core.items.FilterPack;
import com.lordevio.core.items.FontPack;
import com.lordevio.ui.App;
import com.lordevio.ui.base.BaseFragment;
import editor.video.motion.fast.slow.core.annotations.Layout;
import com.lordevio.ui.base.billing.ProductCatalog;
import com.lordevio.ui.main.MainBaseFragment;
import com.lordevio.v3.store.widget.PackPagerAdapter;
import com.lordevio.v3.store.widget.StoreProBannerView;
import com.lordevio.v3.store.widget.StoreWatermarkBannerView;
import com.lordevio.v3.store.widget.TabsCategoryView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import vivi.video.camera.R;

@Layout(layout = R.layout.store_fragment)
public final class StoreFragment extends MainBaseFragment {
    private HashMap viewCache;

    /**
     * Reads the watermark flag on every call, so calling it again after a purchase shows or hides
     * the banner to match the current state.
     */
    private final void updateWatermarkBanner() {
        if (App.getInstance().isWatermarkEnabled()) {
            ViewExtensions.show((StoreWatermarkBannerView) findCachedView(R.id.storeBannerWatermark));
            ((StoreWatermarkBannerView) findCachedView(R.id.storeBannerWatermark)).setBuyClickAction(() -> {
                purchaseSku(ProductCatalog.Companion.getWatermarkSku(), null);
                return Unit.INSTANCE;
            });
            return;
        }
        ((StoreWatermarkBannerView) findCachedView(R.id.storeBannerWatermark)).setBuyClickAction(null);
        ViewExtensions.hide((StoreWatermarkBannerView) findCachedView(R.id.storeBannerWatermark));
    }

    @Override
    public void onSkuPurchased(String str) {
        // The watermark banner is refreshed first, then the premium banner gets a fresh click
        // listener bound to this fragment.
        super.onSkuPurchased(str);
        updateWatermarkBanner();
        ((StoreProBannerView) findCachedView(R.id.storeBannerPremium)).setOnClickListener(new PremiumBannerClickListener(this));
    }

    @Override
    public void restoreArguments(Bundle bundle) {
        // Each inner list holds every constant of its enum in declaration order.
        List filterPacks = Arrays.asList(FilterPack.values());
        List fontPacks = Arrays.asList(FontPack.values());
        Context context = requireContext();
        // The pager adapter receives the two lists in this order: filter packs first, then font
        // packs.
        List packs = Arrays.asList(filterPacks, fontPacks);
        PackPagerAdapter packPagerAdapter = new PackPagerAdapter(context, packs);
        packPagerAdapter.setOnPackSelectListener(new PackSelectListener(this));
        // Needs the fragment's view to exist, because findCachedView returns null before it does.
        ViewPager2 viewPager2 = (ViewPager2) findCachedView(R.id.pager);
        viewPager2.setAdapter(packPagerAdapter);
        ((TabsCategoryView) findCachedView(R.id.tabs)).bindViewPager((ViewPager2) findCachedView(R.id.pager));
        ((TabsCategoryView) findCachedView(R.id.tabs)).setOnPageChangeListener(new TabPageChangeListener());
        ((StoreProBannerView) findCachedView(R.id.storeBannerPremium)).setOnClickListener(new PremiumBannerClickListener(this));
        // Runs after the pager and tabs are wired, so the watermark banner starts out matching the
        // current flag.
        updateWatermarkBanner();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View root = getView();
        if (root == null) {
            return null;
        }
        View findViewById = root.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}

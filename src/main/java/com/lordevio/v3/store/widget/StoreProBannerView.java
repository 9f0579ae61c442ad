/*
 * Store banner that loads a center-cropped, rounded premium image and shows a title and subtitle
 * chosen by premium status. The constructor inflates store_banner_premium, then hands the Glide
 * request to TransitionFactory together with an ImageLoadListener bound to this view, then fills
 * the texts once. While attached to a window it is registered with BillingManager.instance, and
 * purchase or connection callbacks refresh both texts.
 */
package com.lordevio.v3.store.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lordevio.ui.App;
import com.lordevio.ui.base.billing.BillingHelper;
import com.lordevio.ui.base.billing.BillingListener;
import com.lordevio.ui.base.billing.BillingManager;
import com.lordevio.ui.common.widget.ScreenPercentConstraintView;

import java.util.HashMap;

import image.loading.glide.ext.TransitionFactory;

import vivi.video.camera.R;

public final class StoreProBannerView extends ScreenPercentConstraintView implements BillingListener {
    private HashMap _$_findViewCache;

    public StoreProBannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        View.inflate(getContext(), R.layout.store_banner_premium, this);
        // Center-crop fills the banner area before the corners are rounded with the
        // store_banner_radius size, so the rounding applies to the cropped edges.
        RequestOptions transform = RequestOptions.bitmapTransform(
                new MultiTransformation(
                        new CenterCrop(),
                        new RoundedCorners(com.lordevio.ui.base.Helpers.dimenPx(getContext(), R.dimen.store_banner_radius)))
        );
        RequestBuilder apply = Glide.with(getContext())
                .load(Integer.valueOf(R.drawable.store_banner_premium))
                .apply(transform);
        // The request is not started here directly. It is passed to TransitionFactory along with a
        // listener that is given this view.
        TransitionFactory.load(apply, new ImageLoadListener(this));
        refreshTitle();
    }

    public void refreshTitle() {
        // Title and subtitle always change as a pair: the premium pair followed by a return, or
        // else the store pro pair.
        if (BillingHelper.isPremium(App.billing(), null, 1)) {
            ((TextView) _$_findCachedViewById(vivi.video.camera.R.id.title)).setText(R.string.mainpage_premium_card_premium_title);
            ((TextView) _$_findCachedViewById(R.id.subtitle)).setText(R.string.mainpage_premium_card_premium_subtitle);
            return;
        }
        ((TextView) _$_findCachedViewById(vivi.video.camera.R.id.title)).setText(R.string.store_pro_card_title);
        ((TextView) _$_findCachedViewById(R.id.subtitle)).setText(R.string.store_pro_card_subtitle);
    }

    /**
     * Same per-id view cache as the other banners, filled lazily on the first lookup of each id.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onSkuPurchased(String sku) {
        refreshTitle();
    }

    @Override
    public void onBillingConnected() {
        refreshTitle();
    }

    @Override
    public void onBillingStarted() {
    }

    @Override
    public void onBillingError() {
    }

    @Override
    public void onBillingDisconnected() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Adding on attach and removing on detach pairs each registration with one removal across
        // repeated attach cycles.
        BillingManager.instance.addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BillingManager.instance.removeListener(this);
    }
}

/*
 * Shows a premium banner card whose title follows the user's billing state. The constructor
 * inflates the layout, starts a Glide load of the premium drawable into the image view, and sets
 * the title once. After that, the title is rewritten whenever the billing manager reports a
 * purchase or a connection. The view registers with BillingManager.instance when attached to a
 * window and unregisters on detach, so those callbacks are tied to its time on screen.
 */
package com.lordevio.v3.store.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.lordevio.ui.App;
import com.lordevio.ui.base.billing.BillingHelper;
import com.lordevio.ui.base.billing.BillingListener;
import com.lordevio.ui.base.billing.BillingManager;

import java.util.HashMap;

import vivi.video.camera.R;

public final class PremiumSmallBanner extends ConstraintLayout implements BillingListener {
    private HashMap _$_findViewCache;

    public PremiumSmallBanner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        View.inflate(getContext(), R.layout.settings_banner_premium, this);
        // Center-inside scaling runs before rounding, so the corners are cut from the scaled
        // bitmap, using the radius read from settings_banner_radius.
        RequestOptions transform = RequestOptions.bitmapTransform(
                new MultiTransformation(
                        new CenterInside(),
                        new RoundedCorners(com.lordevio.ui.base.Helpers.dimenPx(getContext(), R.dimen.settings_banner_radius)))
        );
        RequestBuilder roundedCorners = Glide.with(getContext())
                .load(Integer.valueOf(R.drawable.settings_premium))
                .apply(transform);
        // With cross-fade enabled, the previous drawable fades out while the new one fades in,
        // rather than the new one simply fading in over it.
        DrawableCrossFadeFactory.Builder crossFadeBuilder = new DrawableCrossFadeFactory.Builder();
        crossFadeBuilder.setCrossFadeEnabled(true);
        roundedCorners.transition(DrawableTransitionOptions.withCrossFade(crossFadeBuilder.build()));
        roundedCorners.into((ImageView) _$_findCachedViewById(R.id.image));
        refreshTitle();
    }

    public void refreshTitle() {
        // A premium result shows the premium card title; otherwise the store pro card title is
        // shown. The same check reruns on each purchase or connection callback below.
        if (BillingHelper.isPremium(App.billing(), null, 1)) {
            ((TextView) _$_findCachedViewById(vivi.video.camera.R.id.title)).setText(R.string.mainpage_premium_card_premium_title);
        } else {
            ((TextView) _$_findCachedViewById(vivi.video.camera.R.id.title)).setText(R.string.store_pro_card_title);
        }
    }

    /**
     * Looks each id up once and stores the result. A null result is stored too, but because get
     * then returns null, findViewById is tried again on the next call.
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

    /**
     * Start, error and disconnect callbacks leave the title as it is.
     */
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
        BillingManager.instance.addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BillingManager.instance.removeListener(this);
    }
}

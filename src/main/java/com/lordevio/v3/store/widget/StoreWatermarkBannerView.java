/*
 * Watermark removal banner whose buy button shows a localized price when billing has one for the
 * watermark SKU. The button's clicks go to a BuyClickListener built with this view. A separately
 * settable buyClickAction holds a callback, which stays null until a caller sets it.
 */
package com.lordevio.v3.store.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lordevio.ui.App;
import com.lordevio.ui.base.billing.ProductCatalog;
import com.lordevio.ui.common.widget.ScreenPercentConstraintView;
import com.google.android.material.button.MaterialButton;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import vivi.video.camera.R;

public final class StoreWatermarkBannerView extends ScreenPercentConstraintView {
    private HashMap _$_findViewCache;

    private Function0<Unit> buyClickAction;

    public StoreWatermarkBannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        View.inflate(getContext(), R.layout.store_banner_watermark, this);
        // The price is read once, at construction; nothing here updates the button text
        // afterwards.
        String price =
                App.billing().getPrice(ProductCatalog.WATERMARK.getSku());

        ((MaterialButton) _$_findCachedViewById(R.id.buyRemoveWatermark))
                .setOnClickListener(new BuyClickListener(this));

        // A null, empty or whitespace-only price keeps the button's layout text. Otherwise the
        // price is formatted into store_remove_watermark_price.
        if (price != null && !price.trim().isEmpty()) {
            MaterialButton buyRemoveWatermark = (MaterialButton) _$_findCachedViewById(R.id.buyRemoveWatermark);
            buyRemoveWatermark.setText(getContext().getString(R.string.store_remove_watermark_price, price));
        }
    }

    public final Function0<Unit> getBuyClickAction() {
        return buyClickAction;
    }

    public final void setBuyClickAction(Function0<Unit> action) {
        buyClickAction = action;
    }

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
}

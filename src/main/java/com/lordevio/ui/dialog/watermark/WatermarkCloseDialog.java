/*
 * Offers watermark removal, a pro purchase and a close action. onViewCreated adds the watermark
 * product's price from billing to the remove label when it is not blank, then wires the remove,
 * close and pro views through WatermarkCloseClickListener. Each static handler notifies the target
 * fragment, if it implements WatermarkCloseListener, and then dismisses. The buy-pro and remove
 * handlers first log the same event name with different button labels. It reads no arguments, and
 * views come from an id cache that is emptied with the view.
 */
package com.lordevio.ui.dialog.watermark;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.lordevio.ui.base.Helpers;
import com.lordevio.ui.App;
import com.lordevio.ui.base.analytics.Tracker;
import com.lordevio.ui.base.billing.InApp;
import com.lordevio.ui.base.billing.ProductCatalog;
import com.lordevio.ui.dialog.BaseDialog;
import com.lordevio.ui.store.widget.ButtonProView;
import com.my.tracker.MyTracker;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import vivi.video.camera.R;

public final class WatermarkCloseDialog extends BaseDialog {
    private HashMap viewCache;

    /**
     * Callbacks for the target fragment. Each handler calls exactly one of them.
     */
    public interface WatermarkCloseListener {
        void onBuyPro();

        void onClose();

        void onRemoveWatermark();
    }

    /**
     * Close logs no event; it only notifies the listener and dismisses.
     */
    public static final void handleClose(WatermarkCloseDialog dialog) {
        WatermarkCloseListener listener = dialog.getListener();
        if (listener != null) {
            listener.onClose();
        }
        dialog.dismiss();
    }

    public static final void handleBuyPro(WatermarkCloseDialog dialog) {
        // The BUY_PRO label goes in the "name" parameter, which is what tells this event apart
        // from the remove-watermark event of the same name.
        Tracker.Button button = Tracker.Button.BUY_PRO;
        String label = button.getLabel();
        MyTracker.trackEvent("07. watermark [close wm tap, buy]", MapsKt.mapOf(new Pair<>("name", label)));
        WatermarkCloseListener listener = dialog.getListener();
        if (listener != null) {
            listener.onBuyPro();
        }
        dialog.dismiss();
    }

    public static final void handleRemoveWatermark(WatermarkCloseDialog dialog) {
        // The same event name as the buy-pro handler is used, told apart by the REMOVE_WATERMARK
        // label.
        Tracker.Button button = Tracker.Button.REMOVE_WATERMARK;
        String label = button.getLabel();
        MyTracker.trackEvent("07. watermark [close wm tap, buy]", MapsKt.mapOf(new Pair<>("name", label)));
        WatermarkCloseListener listener = dialog.getListener();
        if (listener != null) {
            listener.onRemoveWatermark();
        }
        dialog.dismiss();
    }

    @Override // com.lordevio.ui.dialog.BaseDialog
    public void clearViews() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Looks each view up once and keeps it by id.
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View rootView = getView();
        // Returns null with nothing cached when there is no root view, which happens before
        // onCreateView or after destruction.
        if (rootView == null) {
            return null;
        }
        // A null result is stored, but it is searched for again on the next call, since only
        // non-null hits return early.
        View foundView = rootView.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), foundView);
        return foundView;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        // Emptying the cache keeps views from the destroyed layout from being reused.
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.v2_layout_watermark_close, viewGroup);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedViewById(R.id.removeWatermark);
        Intrinsics.checkExpressionValueIsNotNull(appCompatTextView, "removeWatermark");
        CharSequence text = getText(R.string.button_watermark);
        Intrinsics.checkExpressionValueIsNotNull(text, "getString(R.string.button_watermark)");
        // The price comes from billing for the watermark product. If it is blank, the label stays
        // as the plain button_watermark text.
        InApp inApp = ProductCatalog.INSTANCE.getWatermarkProduct();
        String price = App.billing().getPrice(inApp);
        // The price is appended to the button text and styled when available.
        appCompatTextView.setText(!StringsKt.isBlank(price)
                ? Helpers.applyColor(Helpers.applyFont(new StringBuilder().append(text).append(' ').append(price).toString(), price,
                R.font.roboto_bold), price, R.color.purchase_btn_price) : text);
        ((AppCompatTextView) findCachedViewById(R.id.removeWatermark)).setOnClickListener(new WatermarkCloseClickListener(0, this));
        ((ImageView) findCachedViewById(R.id.close)).setOnClickListener(new WatermarkCloseClickListener(1, this));
        ((ButtonProView) findCachedViewById(R.id.pro)).setOnClickListener(new WatermarkCloseClickListener(2, this));
    }

    public final WatermarkCloseListener getListener() {
        // Returns the target fragment only when it implements WatermarkCloseListener, and null
        // otherwise. The handlers check for null and still dismiss.
        Fragment target = getTargetFragment();
        if (!(target instanceof WatermarkCloseListener)) {
            target = null;
        }
        return (WatermarkCloseListener) target;
    }
}

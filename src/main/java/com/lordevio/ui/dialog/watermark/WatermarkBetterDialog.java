/*
 * Offers watermark removal, with later, close and remove-forever actions, and needs a "uri"
 * argument in order to show at all. onViewCreated checks for the uri, wires the three buttons
 * through WatermarkBetterClickListener, and adds the watermark product's price from billing to the
 * remove label when that price is not blank. Each static handler notifies the target fragment, if
 * it implements WatermarkBetterListener, and then dismisses; the remove handler logs an analytics
 * event first. Views come from an id cache that is emptied with the view.
 */
package com.lordevio.ui.dialog.watermark;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.lordevio.ui.base.Helpers;
import com.lordevio.ui.App;
import com.lordevio.ui.base.analytics.Tracker;
import com.lordevio.ui.base.billing.InApp;
import com.lordevio.ui.base.billing.ProductCatalog;
import com.lordevio.ui.dialog.BaseDialog;
import com.my.tracker.MyTracker;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import vivi.video.camera.R;

public final class WatermarkBetterDialog extends BaseDialog {
    private HashMap viewCache;

    /**
     * Callbacks for the target fragment. Each handler calls exactly one of them before dismissing.
     */
    public interface WatermarkBetterListener {
        void onClose();

        void onLater();

        void onRemoveWatermark();
    }

    /**
     * handleClose and handleLater differ only in which callback they call. Both still dismiss when
     * there is no listener.
     */
    public static final void handleClose(WatermarkBetterDialog dialog) {
        WatermarkBetterListener listener = dialog.getListener();
        if (listener != null) {
            listener.onClose();
        }
        dialog.dismiss();
    }

    public static final void handleLater(WatermarkBetterDialog dialog) {
        WatermarkBetterListener listener = dialog.getListener();
        if (listener != null) {
            listener.onLater();
        }
        dialog.dismiss();
    }

    public static final void handleRemoveWatermark(WatermarkBetterDialog dialog) {
        // The label of the button enum is sent as the event's "name" parameter. This happens
        // before the listener runs and before the dialog closes.
        Tracker.Button button = Tracker.Button.REMOVE_WATERMARK;
        String label = button.getLabel();
        MyTracker.trackEvent(" 08. watermark [even better without wm, buy]", MapsKt.mapOf(new Pair<>("name", label)));
        WatermarkBetterListener listener = dialog.getListener();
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
        // Returns null with nothing cached before the view exists or after it is destroyed.
        if (rootView == null) {
            return null;
        }
        // A null result is stored, but it still leads to a new search on the next call, because
        // only non-null hits return early.
        View foundView = rootView.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), foundView);
        return foundView;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        // Emptying the cache stops it from holding views from the destroyed layout.
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.v2_layout_watermark_better, viewGroup);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Bundle arguments = getArguments();
        // If the arguments or the "uri" entry are missing, the value is null.
        Uri uri = arguments != null ? (Uri) arguments.getParcelable("uri") : null;
        if (!(uri instanceof Uri)) {
            uri = null;
        }
        // With no uri, the target is told the dialog was closed and the dialog dismisses at once,
        // so no buttons are wired.
        if (uri == null) {
            WatermarkBetterListener listener = getListener();
            if (listener != null) {
                listener.onClose();
            }
            dismiss();
            return;
        }
        ((TextView) findCachedViewById(R.id.later)).setOnClickListener(new WatermarkBetterClickListener(0, this));
        ((ImageView) findCachedViewById(R.id.close)).setOnClickListener(new WatermarkBetterClickListener(1, this));
        AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedViewById(R.id.removeForever);
        Intrinsics.checkExpressionValueIsNotNull(appCompatTextView, "removeForever");
        CharSequence text = getText(R.string.watermark_alert_button_yes);
        Intrinsics.checkExpressionValueIsNotNull(text, "getString(R.string.watermark_alert_button_yes)");
        // The price is looked up for the watermark product. If it is blank, the label stays as the
        // plain resource text.
        InApp inApp = ProductCatalog.INSTANCE.getWatermarkProduct();
        String price = App.billing().getPrice(inApp);
        // The price is appended to the button text and styled when available.
        appCompatTextView.setText(!StringsKt.isBlank(price)
                ? Helpers.applyColor(Helpers.applyFont(new StringBuilder().append(text).append(' ').append(price).toString(), price,
                R.font.roboto_bold), price, R.color.white_alpha_80) : text);
        ((AppCompatTextView) findCachedViewById(R.id.removeForever)).setOnClickListener(new WatermarkBetterClickListener(2, this));
    }

    public final WatermarkBetterListener getListener() {
        // Returns the target fragment only when it implements WatermarkBetterListener, and null
        // otherwise, so every caller checks for null before calling back.
        Fragment target = getTargetFragment();
        if (!(target instanceof WatermarkBetterListener)) {
            target = null;
        }
        return (WatermarkBetterListener) target;
    }
}

/*
 * A selectable row inflated from a layout, with a title read from XML attributes, a radio image
 * and a price line with an optional extra line. The checked flag lives in the checked field.
 * toggle() flips that field and then calls setChecked, which swaps the radio drawable and the
 * view's selected state. Views are found through a lazily built id-to-view cache.
 */
package com.lordevio.ui.subscription.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import vivi.video.camera.R;

public final class PurchaseItemView extends ConstraintLayout implements Checkable {
    /**
     * Created on first lookup; maps view id to the view found for it.
     */
    private HashMap viewCache;

    public PurchaseItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        View.inflate(context, R.layout.subscription_item_layout, this);
        if (attributeSet != null) {
            TypedArray attributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.PurchaseItemView, 0, 0);
            try {
                // Stores the XML value in the field, then applies the matching radio image and
                // selected state.
                setChecked(checked = attributes.getBoolean(1, false));
                attributes.getBoolean(0, false);
                TextView textView = (TextView) findCachedViewById(vivi.video.camera.R.id.title);
                Intrinsics.checkExpressionValueIsNotNull(textView, "title");
                String string = attributes.getString(2);
                textView.setText(string != null ? string : "");
            } finally {
                attributes.recycle();
            }
        }
        // The same medium dimension, in pixels, pads all four sides.
        int i = com.lordevio.ui.base.Helpers.dimenPx(context, R.dimen.medium);
        setPadding(i, i, i, i);
        setBackgroundResource(R.drawable.store_subscription_item);
    }

    /**
     * Bit 2 of the mask marks the second argument as omitted, so a call with mask 2 always shows
     * an empty additional line.
     */
    public static void setPrice$default(PurchaseItemView purchaseItemView, String str, String str2, int i) {
        if ((i & 2) != 0) {
            str2 = "";
        }
        purchaseItemView.setPrice(str, str2);
    }

    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A stored null reads back as null, so a missing id is searched again on every call.
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    public final void setPrice(String priceText, String additionalText) {
        Intrinsics.checkParameterIsNotNull(priceText, "priceText");
        Intrinsics.checkParameterIsNotNull(additionalText, "additionalText");
        TextView textView = (AppCompatTextView) findCachedViewById(R.id.price);
        if (textView != null) {
            // Drop a trailing non-breaking space and dot from the formatted price
            Intrinsics.checkParameterIsNotNull(priceText, "$this$removeSuffix");
            Intrinsics.checkParameterIsNotNull("\u00a0.", "suffix");
            String string = priceText.endsWith("\u00a0.") ? priceText.substring(0, priceText.length() - "\u00a0.".length()) : priceText;
            Intrinsics.checkExpressionValueIsNotNull(string, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            textView.setText(string);
        }
        // An empty additional text clears the line instead of leaving an earlier value in place.
        if (additionalText.length() > 0) {
            TextView textView2 = (TextView) findCachedViewById(R.id.additional);
            if (textView2 != null) {
                textView2.setText(additionalText);
                return;
            }
            return;
        }
        TextView textView3 = (TextView) findCachedViewById(R.id.additional);
        if (textView3 != null) {
            textView3.setText("");
        }
    }

    /**
     * Field initializers run before the constructor body, so the value set from XML in the
     * constructor is not overwritten by this false.
     */
    private boolean checked = false;

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (checked) {
            ImageView imageView = (ImageView) findCachedViewById(R.id.imgRadio);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_subscribe_select);
            }
        } else {
            ImageView imageView = (ImageView) findCachedViewById(R.id.imgRadio);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_subscribe_unselect);
            }
        }
        // Selected state lets state-dependent drawables follow the check.
        setSelected(checked);
    }

    @Override
    public void toggle() {
        // Flips the stored flag before redrawing, so isChecked() reports the new value.
        boolean checked = !this.checked;
        this.checked = checked;
        setChecked(checked);
    }
}

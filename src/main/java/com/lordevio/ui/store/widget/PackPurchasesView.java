/*
 * A purchase panel for one filter pack, inflated from layout_pack_purchase with a pro button and
 * an unlock label. bindPack switches between two states. In the locked state the label shows the
 * pack's price and passes its SKU to onUnlockClick when clicked. In the unlocked state the pro
 * button is hidden and the label becomes a badge with no click listener. onUnlockClick is read
 * when the label is clicked, not when the pack is bound, so it can be set before or after
 * bindPack.
 */
package com.lordevio.ui.store.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.lordevio.core.items.FilterPack;
import com.lordevio.ui.App;

import java.util.HashMap;

import com.lordevio.ui.base.FileScanner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import vivi.video.camera.R;

public final class PackPurchasesView extends ConstraintLayout {
    private HashMap viewCache;

    private Function1<? super String, Unit> onUnlockClick;


    public PackPurchasesView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.layout_pack_purchase, this);
        ButtonProView buttonProView = (ButtonProView) findViewCached(R.id.pro);
        // A click on the pro button goes to ProClickAction, which is built with this view.
        FileScanner.onClick(buttonProView, new ProClickAction(this));
    }


    // Looks up child views once and caches them by id.
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final Function1<String, Unit> getOnUnlockClick() {
        return (Function1<String, Unit>) this.onUnlockClick;
    }

    public final void setOnUnlockClick(Function1<? super String, Unit> onUnlockClick) {
        this.onUnlockClick = onUnlockClick;
    }

    public final void bindPack(FilterPack filterPack, boolean locked) {
        if (locked) {
            // The price is looked up through App.billing() by the pack's in-app SKU. A blank price
            // falls back to the button text that has no price.
            String price = App.billing().getPrice(filterPack.getInApp().getSku());
            if (!StringsKt.isBlank(price)) {
                EmojiAppCompatTextView unlockView = (EmojiAppCompatTextView) findViewCached(R.id.unlock);
                unlockView.setText(getResources().getString(R.string.store_buy_button, price));
            } else {
                ((EmojiAppCompatTextView) findViewCached(R.id.unlock)).setText(R.string.store_buy_button_empty);
            }
            ((EmojiAppCompatTextView) findViewCached(R.id.unlock)).setBackgroundResource(R.drawable.v2_button_white_shape);
            // The locked style uses the white shape background with main_back as the text colour.
            EmojiAppCompatTextView unlockTextView = (EmojiAppCompatTextView) findViewCached(R.id.unlock);
            Context context = getContext();
            if (context != null) {
                unlockTextView.setTextColor(ContextCompat.getColor(context, R.color.main_back));
                EmojiAppCompatTextView unlockButton = (EmojiAppCompatTextView) findViewCached(R.id.unlock);
                final class UnlockAction extends Lambda<Unit> implements Function0<Unit> {
                    UnlockAction() {
                        super(0);
                    }

                    @Override
                    public Unit invoke() {
                        // The callback is fetched at click time and receives the SKU of the
                        // filterPack captured from this bind.
                        Function1<String, Unit> unlockCallback = PackPurchasesView.this.getOnUnlockClick();
                        if (unlockCallback != null) {
                            unlockCallback.invoke(filterPack.getInApp().getSku());
                        }
                        return Unit.INSTANCE;
                    }
                }
                FileScanner.onClick(unlockButton, new UnlockAction());
            } else {
                throw new NullPointerException();
            }
        } else {
            ((EmojiAppCompatTextView) findViewCached(R.id.unlock)).setText(R.string.store_unlocked);
            // The unlocked state uses the fixed unlocked text and hides the pro button.
            FileScanner.hide((ButtonProView) findViewCached(R.id.pro));
            // Pin the unlock label to the layout's end once the pro button is hidden.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone((ConstraintLayout) findViewCached(R.id.purchasesLayout));
            // Side 7 is ConstraintSet.END on both views, so the label's end attaches to the
            // layout's end with the normal dimension as margin. The change reaches the layout only
            // once applyTo runs after clone and connect.
            constraintSet.connect(R.id.unlock, 7, R.id.purchasesLayout, 7, (int) getResources().getDimension(R.dimen.normal));
            // After the constraint is applied, the label gets the unlocked background, white text
            // (-1 is 0xFFFFFFFF) and a null click listener, so the action from an earlier locked
            // bind no longer fires.
            constraintSet.applyTo((ConstraintLayout) findViewCached(R.id.purchasesLayout));
            ((EmojiAppCompatTextView) findViewCached(R.id.unlock)).setBackgroundResource(R.drawable.btn_inapp_shape_unlocked);
            ((EmojiAppCompatTextView) findViewCached(R.id.unlock)).setTextColor(-1);
            ((EmojiAppCompatTextView) findViewCached(R.id.unlock)).setOnClickListener(null);
        }
    }
}

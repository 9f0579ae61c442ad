/*
 * Hosts three purchase rows (month, year and forever) and an unlock button, and keeps exactly one
 * row as the current selection. While attached, it is registered with BillingManager. When billing
 * connects it fills in prices and hides products already owned, and each purchase triggers another
 * refresh. The unlock action reports the selected product, plus any other subscription already
 * owned, to purchaseCallback. Selection changes toggle the old row off and the new row on, so
 * selectedItem and the rows' checked flags stay in step.
 */
package com.lordevio.ui.subscription.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lordevio.ui.App;
import com.lordevio.ui.base.billing.BillingHelper;
import com.lordevio.ui.base.billing.BillingListener;
import com.lordevio.ui.base.billing.BillingManager;
import com.lordevio.ui.base.billing.InApp;
import com.lordevio.ui.base.billing.ProductCatalog;
import com.lordevio.ui.store.widget.ButtonProView;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import com.lordevio.ui.base.FileScanner;

import vivi.video.camera.R;

public final class PurchasesView extends ConstraintLayout implements BillingListener, View.OnClickListener {
    /**
     * Current row, or null when every offered product is owned; only this row should be checked.
     */
    private PurchaseItemView selectedItem;
    private HashMap viewCache;
    /**
     * First argument is the product to buy; second is an owned subscription to replace, or null.
     */
    private Function2<? super InApp, ? super InApp, Unit> purchaseCallback;

    public PurchasesView(final Context context, final AttributeSet set) {
        super(context, set, 0);
        View.inflate(context, R.layout.subscription_group_layout, (ViewGroup)this);
        final PurchaseItemView purchaseItemView = (PurchaseItemView)this.findCachedViewById(R.id.year);
        // The year row is preselected without being toggled, so its checked look is whatever the
        // layout attributes gave it.
        this.selectedItem = purchaseItemView;
        this.setContinueText(purchaseItemView);
        final PurchaseItemView purchaseItemView2 = (PurchaseItemView)this.findCachedViewById(R.id.month);
        if (purchaseItemView2 != null) {
            purchaseItemView2.setOnClickListener(this);
        }
        final PurchaseItemView purchaseItemView3 = (PurchaseItemView)this.findCachedViewById(R.id.year);
        if (purchaseItemView3 != null) {
            purchaseItemView3.setOnClickListener(this);
        }
        final PurchaseItemView purchaseItemView4 = (PurchaseItemView)this.findCachedViewById(vivi.video.camera.R.id.forever);
        if (purchaseItemView4 != null) {
            purchaseItemView4.setOnClickListener(this);
        }
        ((ButtonProView)this.findCachedViewById(R.id.unlock)).setOnClickListener(new UnlockClickListener(this));
        // Hides rows for products App.billing() already reports as owned, and moves the selection
        // off them.
        this.updatePurchases();
        this.updatePurchases();
    }

    /**
     * Example: month selected and year owned gives callback(month, year); year selected and
     * nothing owned gives callback(year, null). Forever never passes an owned product. A null
     * selection or a null callback sends nothing.
     */
    public static final void onUnlockClick(PurchasesView view) {
        PurchaseItemView selected = view.selectedItem;
        boolean isMonth = Intrinsics.areEqual(selected, (PurchaseItemView) view.findCachedViewById(R.id.month));
        // The already owned subscription, if any, is passed along with the one to buy
        InApp owned = null;
        if (isMonth) {
            if (App.billing().isPurchased(ProductCatalog.products.yearSku())) {
                owned = ProductCatalog.products.yearSku();
            }
            Function2 callback = view.purchaseCallback;
            if (callback != null) {
                Unit unit = (Unit) callback.invoke(ProductCatalog.products.monthSku(), owned);
            }
        } else if (Intrinsics.areEqual(selected, (PurchaseItemView) view.findCachedViewById(R.id.year))) {
            if (App.billing().isPurchased(ProductCatalog.products.monthSku())) {
                owned = ProductCatalog.products.monthSku();
            }
            Function2 callback = view.purchaseCallback;
            if (callback != null) {
                Unit unit = (Unit) callback.invoke(ProductCatalog.products.yearSku(), owned);
            }
        } else if (Intrinsics.areEqual(selected, (PurchaseItemView) view.findCachedViewById(vivi.video.camera.R.id.forever))) {
            Function2 callback = view.purchaseCallback;
            if (callback != null) {
                Unit unit = (Unit) callback.invoke(ProductCatalog.products.foreverSku(), null);
            }
        }
    }
    
    /**
     * The argument is only checked for null; any row sets the same continue text.
     */
    private final void setContinueText(final PurchaseItemView purchaseItemView) {
        if (purchaseItemView != null) {
            final ButtonProView buttonProView = (ButtonProView)this.findCachedViewById(R.id.unlock);
            Intrinsics.checkExpressionValueIsNotNull(buttonProView, "unlock");
            ((TextView)buttonProView).setText((CharSequence)this.getResources().getString(R.string.subscribe_pro_continue));
        }
    }
    
    public final void setPurchaseCallback(final Function2<? super InApp, ? super InApp, Unit> e) {
        this.purchaseCallback = e;
    }
    
    /**
     * The month and forever rows use mask 2, which clears their additional line. The year row gets
     * the free-week-trial text formatted with the year price.
     */
    public void updatePrices() {
        final BillingHelper billing = App.billing();
        final String price = billing.getPrice(ProductCatalog.products.monthSku());
        final String price2 = billing.getPrice(ProductCatalog.products.yearSku());
        final String price3 = billing.getPrice(ProductCatalog.products.foreverSku());
        // These checks throw if getPrice returned null for any product.
        Intrinsics.checkParameterIsNotNull(price, "monthPrice");
        Intrinsics.checkParameterIsNotNull(price2, "yearPrice");
        Intrinsics.checkParameterIsNotNull(price3, "foreverPrice");
        final PurchaseItemView purchaseItemView = (PurchaseItemView)this.findCachedViewById(R.id.month);
        if (purchaseItemView != null) {
            PurchaseItemView.setPrice$default(purchaseItemView, price, null, 2);
        }
        final PurchaseItemView purchaseItemView2 = (PurchaseItemView)this.findCachedViewById(R.id.year);
        if (purchaseItemView2 != null) {
            final String string = this.getResources().getString(R.string.subscribe_free_week_trial, new Object[] { price2 });
            Intrinsics.checkExpressionValueIsNotNull(string, "resources.getString(R.st\u2026ee_week_trial, yearPrice)");
            purchaseItemView2.setPrice(price2, string);
        }
        final PurchaseItemView purchaseItemView3 = (PurchaseItemView)this.findCachedViewById(vivi.video.camera.R.id.forever);
        if (purchaseItemView3 != null) {
            PurchaseItemView.setPrice$default(purchaseItemView3, price3, null, 2);
        }
    }
    
    // Hides purchased items and moves the selection off them
    public final void updatePurchases() {
        // Selection moves down the chain month, then year, then forever. For example, with month
        // selected and month and year both owned, the target goes to year and then to forever. If
        // forever is also owned, it becomes null. A selected row that is not owned stays selected.
        PurchaseItemView target = this.selectedItem;
        PurchaseItemView purchaseItemView;
        if (App.billing().isPurchased(ProductCatalog.products.monthSku())) {
            if (Intrinsics.areEqual(target, (PurchaseItemView)this.findCachedViewById(R.id.month))) {
                target = (PurchaseItemView)this.findCachedViewById(R.id.year);
            }
            FileScanner.hide((View)this.findCachedViewById(R.id.month));
        }
        else {
            FileScanner.show((View)this.findCachedViewById(R.id.month));
        }
        if (App.billing().isPurchased(ProductCatalog.products.yearSku())) {
            if (Intrinsics.areEqual(target, (PurchaseItemView)this.findCachedViewById(R.id.year))) {
                target = (PurchaseItemView)this.findCachedViewById(vivi.video.camera.R.id.forever);
            }
            FileScanner.hide((View)this.findCachedViewById(R.id.year));
        }
        else {
            FileScanner.show((View)this.findCachedViewById(R.id.year));
        }
        if (App.billing().isPurchased(ProductCatalog.products.foreverSku())) {
            purchaseItemView = target;
            if (Intrinsics.areEqual(target, (PurchaseItemView)this.findCachedViewById(vivi.video.camera.R.id.forever))) {
                purchaseItemView = null;
            }
            FileScanner.hide((View)this.findCachedViewById(vivi.video.camera.R.id.forever));
        }
        else {
            purchaseItemView = target;
            FileScanner.show((View)this.findCachedViewById(vivi.video.camera.R.id.forever));
        }
        // Only on a change: toggling the old row off and the new row on keeps one checked row,
        // matching selectedItem.
        if (!Intrinsics.areEqual(this.selectedItem, purchaseItemView)) {
            final PurchaseItemView previous = this.selectedItem;
            if (previous != null) {
                ((Checkable)previous).toggle();
            }
            if (purchaseItemView != null) {
                ((Checkable)purchaseItemView).toggle();
            }
            this.setContinueText(this.selectedItem = purchaseItemView);
        }
    }
    
    public View findCachedViewById(final int n) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view;
        if ((view = (View)this.viewCache.get(n)) == null) {
            view = this.findViewById(n);
            this.viewCache.put(n, view);
        }
        return view;
    }
    
    @Override
    public void onBillingConnected() {
        // Prices are filled before rows are hidden, so rows shown again later already carry
        // prices.
        updatePrices();
        updatePurchases();
    }
    
    @Override
    public void onBillingDisconnected() {
    }

    @Override
    public void onBillingError() {
    }

    @Override
    public void onBillingStarted() {
    }
    
    @Override
    public void onClick(View view) {
        // Clicks from anything other than a purchase row count as null, which clears the
        // selection.
        if (!(view instanceof PurchaseItemView)) {
            view = null;
        }
        final PurchaseItemView clicked = (PurchaseItemView)view;
        // Clicking the row that is already selected changes nothing; it does not deselect.
        if (!Intrinsics.areEqual(this.selectedItem, clicked)) {
            final PurchaseItemView previous = this.selectedItem;
            if (previous != null) {
                ((Checkable)previous).toggle();
            }
            if (clicked != null) {
                ((Checkable)clicked).toggle();
            }
            this.setContinueText(this.selectedItem = clicked);
        }
    }
    
    @Override
    public void onSkuPurchased(final String s) {
        Intrinsics.checkParameterIsNotNull(s, "sku");
        // The SKU is only null-checked; every row is re-evaluated.
        updatePurchases();
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attachment, so billing callbacks only reach this view while it
        // is on screen.
        BillingManager.instance.register(this);
    }
    
    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before the superclass detach, so no callback arrives during teardown.
        BillingManager.instance.unregister(this);
        super.onDetachedFromWindow();
    }
}

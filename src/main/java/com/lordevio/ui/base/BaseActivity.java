/*
 * Gives each activity a billing checkout tied to its lifetime, plus helpers that put fragments
 * into R.id.container. onCreate attaches the checkout, onActivityResult forwards results to it,
 * and onDestroy stops it. Purchases go through that checkout, so they need onCreate to have run.
 */
package com.lordevio.ui.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lordevio.ui.base.billing.BillingManager;
import com.lordevio.ui.base.billing.InApp;
import com.lordevio.ui.base.billing.ProductCatalog;

import org.solovyev.android.checkout.ActivityCheckout;

import vivi.video.camera.R;

/**
 * Base of program A's activities: swaps screens in the R.id.container of the layout, tagged with
 * their class name, and buys through the store connection it keeps while it lives.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private ActivityCheckout checkout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkout = BillingManager.instance.attach(this);
    }

    @Override
    protected void onDestroy() {
        if (checkout != null) {
            // Stopping ends this activity's store connection.
            checkout.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (checkout != null) {
            // Purchase results arrive as activity results, so they are passed on to the checkout.
            checkout.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final void replaceFragment(Fragment fragment) {
        replaceFragment(fragment, fragment.getClass().getName());
    }

    public final void replaceFragment(Fragment fragment, String tag) {
        // commitAllowingStateLoss lets this run after the state is saved instead of throwing, but
        // the change can be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).commitAllowingStateLoss();
    }

    // Bit 2 of the mask selects the default tag, the fragment's class name.
    public static void replaceFragment$default(BaseActivity activity, Fragment fragment, String tag, int mask, Object marker) {
        activity.replaceFragment(fragment, (mask & 2) != 0 ? fragment.getClass().getName() : tag);
    }

    /**
     * Puts the fragment over the current screen; back removes it again.
     */
    public final void addFragment(Fragment fragment) {
        String tag = fragment.getClass().getName();
        // The tag also serves as the back stack entry's name.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, tag).addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public final Fragment getCurrentFragment() {
        // When fragments have been added on top, this returns the one added to the container last.
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public final void purchaseInApp(InApp inApp, InApp replace) {
        BillingManager.instance.purchase(checkout, inApp, replace);
    }

    public final void purchaseSku(String sku, String replaceSku) {
        // Looks up both products in the catalogue. A null replaceSku means a plain purchase that
        // replaces nothing.
        purchaseInApp(ProductCatalog.get(sku), replaceSku != null ? ProductCatalog.get(replaceSku) : null);
    }
}

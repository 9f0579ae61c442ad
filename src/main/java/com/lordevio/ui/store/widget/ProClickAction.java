/*
 * Click action handed to a pack row as a Kotlin no-argument function. When invoked, it walks from
 * the row's context to the activity that can route. It then asks that activity to open the
 * subscription screen with a bundle naming the packs source.
 */
package com.lordevio.ui.store.widget;

import android.content.Context;
import android.content.ContextWrapper;

import com.lordevio.ui.base.analytics.Tracker;
import com.lordevio.ui.router.Router2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The pro button of a pack row: opens the subscription screen of the activity that shows the row,
 * from the packs source.
 */
final class ProClickAction implements Function0<Unit> {
    private final PackPurchasesView view;

    ProClickAction(PackPurchasesView view) {
        this.view = view;
    }

    @Override
    public Unit invoke() {
        Context context = view.getContext();
        // Views often hold a wrapped context, such as a themed one, so the loop unwraps base
        // contexts until it finds a Router2 or runs out of wrappers.
        while (context instanceof ContextWrapper && !(context instanceof Router2)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // If no Router2 turns up, the click does nothing.
        if (context instanceof Router2) {
            ((Router2) context).openSubscription(Tracker.ProSource.MAIN_PACKS.createBundle());
        }
        return Unit.INSTANCE;
    }
}

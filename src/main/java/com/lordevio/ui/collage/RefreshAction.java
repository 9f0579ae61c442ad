/*
 * Kotlin zero-argument callback for CollageBottomPanel. Code 0, used for reset, passes through
 * runOrShowPremium and then updates the toolbar actions. Code 1, used when an option panel closes,
 * only updates them.
 */
package com.lordevio.ui.collage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshAction extends Lambda<Unit> implements Function0<Unit> {

    public final int action;
    public final Object fragment;

    public RefreshAction(int action, Object fragment) {
        super(0);
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        int i = this.action;
        // runOrShowPremium is given a null action, so it can only open the premium dialog for a
        // dark background without premium.
        if (i == 0) {
            ((CollageFragment) this.fragment).runOrShowPremium(null);
            CollageFragment.access$updateActions((CollageFragment) this.fragment);
            return Unit.INSTANCE;
        } else if (i == 1) {
            CollageFragment.access$updateActions((CollageFragment) this.fragment);
            return Unit.INSTANCE;
        } else {
            // Any other code raises a NullPointerException through throw null.
            throw null;
        }
    }
}

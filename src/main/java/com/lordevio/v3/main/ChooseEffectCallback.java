/*
 * Runs as a Kotlin Function0 after acceptance. It asks the fragment's activity, when that activity
 * is a Router2, to open the fragment's project using the stored Action.
 */
package com.lordevio.v3.main;

import androidx.fragment.app.FragmentActivity;

import com.lordevio.ui.router.Action;
import com.lordevio.ui.router.Router2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Once the privacy terms are accepted, the chosen effect starts its project (gallery, camera or
 * collage pick).
 */
final class ChooseEffectCallback implements Function0<Unit> {
    private final MainFragment fragment;
    private final Action action;

    ChooseEffectCallback(MainFragment fragment, Action action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public Unit invoke() {
        FragmentActivity activity = fragment.getActivity();
        // A detached fragment has no activity, and null fails the instanceof check, so nothing
        // opens.
        if (activity instanceof Router2) {
            ((Router2) activity).openByAction(fragment.getProject(), action);
        }
        return Unit.INSTANCE;
    }
}

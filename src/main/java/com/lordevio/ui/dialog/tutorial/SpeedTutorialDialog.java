/*
 * Shows a speed tutorial whose fast and slow labels are shown or hidden by an Action passed as an
 * argument. onCreateView inflates the layout, and onViewCreated picks the Action by ordinal, sets
 * the title and wires the clicks. A tap on the layout or on either label marks the tutorial as
 * shown and then dismisses. Views are looked up through a per-fragment id cache, which clearViews
 * and onDestroyView empty so that a recreated view gets fresh lookups.
 */
package com.lordevio.ui.dialog.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lordevio.ui.App;
import com.lordevio.ui.dialog.BaseDialog;
import com.lordevio.ui.router.Action;

import com.lordevio.ui.base.FileScanner;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import vivi.video.camera.R;

public final class SpeedTutorialDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Maps a boxed view id to the view found for it. It is created lazily on the first lookup.
     */
    private HashMap viewCache;
    /**
     * Stays None until onViewCreated reads the argument.
     */
    private Action action = Action.None;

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
        // Before the view exists, or after it is gone, this returns null and stores nothing.
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        View foundView = rootView.findViewById(id);
        // A null result is stored too, but only non-null hits return early, so a missing id is
        // searched again on each call.
        this.viewCache.put(Integer.valueOf(id), foundView);
        return foundView;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here drops the destroyed views, so no stale view is handed out later.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The layout and both labels share this handler, so a tap on any of them records the
        // tutorial key before the dialog closes.
        App.tutorials().markShown("tutorial_speed_dialog");
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.v2_tutorial_speed_fragment, viewGroup);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Bundle arguments = getArguments();
        // The int argument is used as an index into Action.values(). With no arguments at all,
        // ordinal 0 is used.
        Action action = Action.values()[arguments != null ? arguments.getInt("action") : 0];
        this.action = action;
        // Ordinal 1 hides fast and shows slow, ordinal 2 shows fast and hides slow, and any other
        // ordinal shows both. For example, an argument of 2 leaves only the fast label visible.
        int ordinal = action.ordinal();
        if (ordinal == 1) {
            FileScanner.hide((AppCompatTextView) findCachedViewById(R.id.fast));
            FileScanner.show((AppCompatTextView) findCachedViewById(R.id.slow));
        } else if (ordinal != 2) {
            FileScanner.show((AppCompatTextView) findCachedViewById(R.id.fast));
            FileScanner.show((AppCompatTextView) findCachedViewById(R.id.slow));
        } else {
            FileScanner.show((AppCompatTextView) findCachedViewById(R.id.fast));
            FileScanner.hide((AppCompatTextView) findCachedViewById(R.id.slow));
        }
        TextView textView = (TextView) findCachedViewById(vivi.video.camera.R.id.title);
        Intrinsics.checkExpressionValueIsNotNull(textView, "title");
        // The title always comes from the same string resource, whatever the action is.
        textView.setText(getText(R.string.tutorial_effect_add));
        ((ConstraintLayout) findCachedViewById(R.id.layout)).setOnClickListener(this);
        ((AppCompatTextView) findCachedViewById(R.id.fast)).setOnClickListener(this);
        ((AppCompatTextView) findCachedViewById(R.id.slow)).setOnClickListener(this);
    }
}

/*
 * Handles clicks on the collage screen's option and edit controls, with an integer action code
 * choosing what a click does; CollageFragment attaches codes 0, 1 and 2 to the background, layout
 * and filters buttons. For codes 0 to 2 it first logs a "collage_options" analytics event chosen
 * by the clicked view's id, then acts on the bottom panel. Code 3 turns on edit mode and refreshes
 * the fragment through its static accessor.
 */
package com.lordevio.ui.collage;

import android.view.View;

import com.lordevio.ui.collage.widget.CollageBottomPanel;
import com.lordevio.ui.collage.widget.preview.CollageView;
import com.my.tracker.MyTracker;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import vivi.video.camera.R;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; only 0 to 3 are handled, and any other value throws.
     */
    public final int action;
    /**
     * Held as Object and cast to CollageFragment in each branch, so it must be a CollageFragment
     * or onClick throws ClassCastException.
     */
    public final Object fragment;

    public ActionClickListener(int action, Object fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        int i = action;
        if (i == 0) {
            // A click from a view with any other id logs nothing but still reaches the panel call
            // after the switch.
            switch (it.getId()) {
                case R.id.collageBackground:
                    MyTracker.trackEvent("collage_options", MapsKt.mapOf(new Pair<>("type", "layout")));
                    break;
                case R.id.collageLayout:
                    MyTracker.trackEvent("collage_options", MapsKt.mapOf(new Pair<>("type", "background")));
                    break;
                case R.id.collageFilters:
                    MyTracker.trackEvent("collage_options", MapsKt.mapOf(new Pair<>("type", "filters")));
                    break;
            }
            ((CollageBottomPanel) ((CollageFragment) fragment).findCachedView(R.id.panel)).bindOptionPanel();
        } else if (i == 1) {
            switch (it.getId()) {
                case R.id.collageBackground:
                    MyTracker.trackEvent("collage_options", MapsKt.mapOf(new Pair<>("type", "layout")));
                    break;
                case R.id.collageLayout:
                    MyTracker.trackEvent("collage_options", MapsKt.mapOf(new Pair<>("type", "background")));
                    break;
                case R.id.collageFilters:
                    MyTracker.trackEvent("collage_options", MapsKt.mapOf(new Pair<>("type", "filters")));
                    break;
            }
            ((CollageBottomPanel) ((CollageFragment) fragment).findCachedView(R.id.panel)).showLayoutPanel();
        } else if (i == 2) {
            switch (it.getId()) {
                case R.id.collageBackground:
                    MyTracker.trackEvent("collage_options", MapsKt.mapOf(new Pair<>("type", "layout")));
                    break;
                case R.id.collageLayout:
                    MyTracker.trackEvent("collage_options", MapsKt.mapOf(new Pair<>("type", "background")));
                    break;
                case R.id.collageFilters:
                    MyTracker.trackEvent("collage_options", MapsKt.mapOf(new Pair<>("type", "filters")));
                    break;
            }
            // Code 2 only checks that the panel view exists: it throws NullPointerException when
            // the lookup returns null and otherwise does nothing more.
            if ((CollageBottomPanel) ((CollageFragment) fragment).findCachedView(R.id.panel) == null) {
                throw null;
            }
        } else if (i == 3) {
            ((CollageView) ((CollageFragment) fragment).findCachedView(R.id.collage)).setEditable(true);
            // Refreshing after setEditable(true) is what swaps the toolbar and buttons into edit
            // mode.
            CollageFragment.access$refreshUi((CollageFragment) fragment);
        } else {
            // Java's throw null raises a NullPointerException for an unknown code.
            throw null;
        }
    }
}

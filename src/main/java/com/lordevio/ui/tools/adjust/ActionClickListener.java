/*
 * Click handler for BottomContrastView's buttons, chosen by the index given at construction; any
 * index other than 0 falls to the default branch and hides the sheet.
 */
package com.lordevio.ui.tools.adjust;

import android.view.View;

/**
 * One listener serves the three buttons of BottomContrastView, chosen by index: 0 "clean" puts the
 * sliders back to neutral and writes that into the filter, 1 "done" and 2 "back" close the sheet.
 */
final class ActionClickListener implements View.OnClickListener {
    private final int index;
    private final BottomContrastView view;

    ActionClickListener(int index, BottomContrastView view) {
        this.index = index;
        this.view = view;
    }

    @Override
    public void onClick(View it) {
        switch (index) {
            case 0:
                BottomContrastView.resetSeekViews(view);
                // This runs after the slider reset, so the view's own filter is set again once the
                // sliders are neutral.
                view.setFilter(view.getFilter());
                break;
            default:
                view.hide();
                break;
        }
    }
}

/*
 * Keeps the chooser's selected gradient in step with the snapped item. The position is mapped
 * through CollageGradientType.all(), and the chooser's listener is not called.
 */
package com.lordevio.ui.collage.widget;

import com.lordevio.ui.collage.enums.CollageGradientType;

/** The gradient under the centre while scrolling becomes the selection. */
final class ScrollListener implements SnapScrollListener.OnSnapPositionChangeListener {

    private final CollageGradientChooser chooser;

    ScrollListener(CollageGradientChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onSnapPositionChange(int position) {
        chooser.setSelected(CollageGradientType.all()[position]);
    }
}

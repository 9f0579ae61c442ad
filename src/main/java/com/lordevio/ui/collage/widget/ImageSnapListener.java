/*
 * Keeps the chooser's selected image in step with the snapped item. It does not call the selection
 * listener, which only the idle scroll listener calls.
 */
package com.lordevio.ui.collage.widget;

import com.lordevio.ui.collage.enums.ImageType;

/** The image under the centre while scrolling becomes the selection. */
final class ImageSnapListener implements SnapScrollListener.OnSnapPositionChangeListener {

    private final CollageImageChooser chooser;

    ImageSnapListener(CollageImageChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onSnapPositionChange(int position) {
        chooser.setSelectedType(ImageType.all()[position]);
    }
}

/*
 * Its default setImageFiles forwards to onFilesUpdated and its default error forwards to
 * showLoadError, so implementers supply those two methods instead.
 */
package com.lordevio.ui.stopmo.gallery;

import java.io.File;
import java.util.List;

/**
 * The frames screen as program B's stop-motion presenter sees it: new file lists and failures.
 */
public interface StopMotionGalleryView extends editor.video.motion.fast.slow.view.fragment.presenter.StopMotionGalleryView {

    void showLoadError();

    void onFilesUpdated(List<? extends File> files);

    @Override
    default void setImageFiles(List<? extends File> files) {
        onFilesUpdated(files);
    }

    @Override
    default void error() {
        showLoadError();
    }
}

/*
 * Brings the processing screen back from a failure and runs the project again. The retry views are
 * hidden, the animation, title and a zeroed progress bar are shown, and the processor is reset.
 * The presenter is then started under a newly drawn command id.
 */
package com.lordevio.ui.processing;

import android.view.View;

import com.lordevio.ui.App;
import com.lordevio.ui.base.FileScanner;
import com.lordevio.ui.processing.widget.ProgressView;

import java.util.UUID;

import vivi.video.camera.R;

/**
 * Retry after the codec gave up: the progress views come back and the project is processed again
 * under a new command id.
 */
public final class RetryClickListener implements View.OnClickListener {
    private final ProcessingFragment fragment;

    public RetryClickListener(ProcessingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FileScanner.hide(fragment.findCachedView(R.id.retryMessage));
        FileScanner.hide(fragment.findCachedView(R.id.retry));
        FileScanner.show(fragment.findCachedView(R.id.gif));
        FileScanner.show(fragment.findCachedView(R.id.title));
        ProgressView progress = (ProgressView) fragment.findCachedView(R.id.progressBar);
        FileScanner.show(progress);
        progress.setProgress(0f);
        App.component().processor().reset();
        // Masking with Long.MAX_VALUE clears the sign bit, so the id is never negative; it is
        // stored before start reads it back.
        fragment.setCommandId(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
        fragment.presenter.start(fragment.getCommandId(), fragment.getProject());
    }
}

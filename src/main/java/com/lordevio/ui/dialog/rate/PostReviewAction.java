/*
 * Dismisses the rate dialog only while it is still added, allowing state loss so the dismiss still
 * works after the host's state was saved.
 */
package com.lordevio.ui.dialog.rate;

/**
 * Closes the dialog once the store page or the feedback mail has opened.
 */
final class PostReviewAction implements Runnable {
    private final RateDialog dialog;

    PostReviewAction(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
    }
}

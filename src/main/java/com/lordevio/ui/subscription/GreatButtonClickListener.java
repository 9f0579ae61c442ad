/*
 * Click handler for the button on the congrats bottom sheet; it reaches the subscription fragment
 * through the sheet listener, hides the sheet, then ends the hosting activity.
 */
package com.lordevio.ui.subscription;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lordevio.ui.common.widget.bottom.LazyBottomSheetView;

import vivi.video.camera.R;

/**
 * The congrats sheet's button closes the sheet and the subscription screen with it.
 */
final class GreatButtonClickListener implements View.OnClickListener {
    private final CongratsSheetListener sheetListener;

    GreatButtonClickListener(CongratsSheetListener sheetListener) {
        this.sheetListener = sheetListener;
    }

    @Override
    public void onClick(View v) {
        SubscriptionFragment fragment = sheetListener.fragment;
        ((LazyBottomSheetView) fragment.findCachedView(R.id.bottomCongrats)).hide();
        FragmentActivity activity = fragment.getActivity();
        // getActivity returns null once the fragment is detached, so a late click only hides the
        // sheet.
        if (activity != null) {
            activity.finish();
        }
    }
}

/*
 * A processing screen that adds a fullscreen ad on top of the parent's progress and result
 * handling. On first creation only, it schedules the processing-place ad 600 ms later, when the
 * project's duration is over 3000 or ads are forced, unless the user is ad-free, has purchased or
 * ads are disabled. The ad is cancelled when the view is destroyed and on success before the
 * parent routes to the result. Progress updates are skipped when the bar is missing, and the
 * fragment keeps its own view cache.
 */
package com.lordevio.ui.processing;

import android.os.Bundle;
import android.view.View;

import com.lordevio.ui.App;
import com.lordevio.ui.ads.Ads;
import com.lordevio.ui.ads.FullscreenAd;
import com.lordevio.ui.base.billing.BillingHelper;
import com.lordevio.ui.processing.widget.ProgressView;
import com.lordevio.ui.router.Project;

import app.core.common.di.AppComponent;
import com.lordevio.ui.base.EffectMode;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import vivi.video.camera.R;

@editor.video.motion.fast.slow.core.annotations.Back
@editor.video.motion.fast.slow.core.annotations.Layout(layout = R.layout.v2_fragment_processing)
public final class AdProcessingFragment extends ProcessingFragment {
    private HashMap cachedViews3;

    /**
     * A null fragment throws a NullPointerException. Otherwise the fragment is not used and only
     * the processing placement is shown.
     */
    public static final void showAd(AdProcessingFragment fragment) {
        if (fragment == null) {
            throw null;
        }
        Ads.Companion companion = Ads.Companion;
        FullscreenAd.INSTANCE.show(Ads.PROCESSING_PLACE);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // A saved bundle means the fragment was recreated, so no second ad is scheduled after, for
        // example, a rotation.
        if (bundle == null) {
            boolean shouldShowAd = true;
            Project project = getProject();
            if (project == null) {
                Intrinsics.throwNpe();
                throw null;
            } else if (project.duration() > 3000L || EffectMode.INSTANCE.isAdAlwaysShown()) {
                // An ad is shown shortly after start unless ads are turned off or already paid for.
                EffectMode mode = EffectMode.INSTANCE;
                // Any one of the three checks is enough to skip the ad.
                boolean adFree = mode.isAdFree() || BillingHelper.isPurchased(((AppComponent) App.component()).billing(), null, 1) || mode.isAdDisabled();
                if (adFree) {
                    shouldShowAd = false;
                }
                if (shouldShowAd) {
                    // The ad is shown 600 ms later on the app handler. An exception while showing
                    // it is printed, not thrown.
                    App.handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                AdProcessingFragment.showAd(AdProcessingFragment.this);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, 600L);
                }
            }
        }
    }

    @Override
    public void onProgress(int percent, int part, int parts) {
        ProgressView progressView = (ProgressView) findCachedView(R.id.progressBar);
        float f;
        if (progressView != null) {
            // Example: with 4 parts, 50 percent of part 2 gives a share of 25 per part, so 0.5 *
            // 25 + 1 * 25 = 37.5, truncated to 37. With one part the percent is used unchanged.
            if (parts >= 2) {
                // Maps the current part's percentage onto the progress of all parts.
                double d = (double) 100;
                double partShare = d / ((double) parts);
                percent = (int) ((((double) percent) / d) * partShare + (((double) part) - 1.0d) * partShare);
            }
            // The view takes a fraction, so 37 percent becomes 0.37.
            f = ((float) percent) / 100.0f;
            progressView.setProgress(f);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Ads.Companion companion = Ads.Companion;
        // The ad is cancelled when leaving the screen. The cache is then cleared, because its
        // entries belong to the destroyed view.
        FullscreenAd.INSTANCE.cancel();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.cachedViews3;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View findCachedView(int i) {
        if (this.cachedViews3 == null) {
            this.cachedViews3 = new HashMap();
        }
        // Before the fragment has a view this returns null without caching anything. Once the view
        // exists, the lookup result is stored by id.
        View view = (View) this.cachedViews3.get(i);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            this.cachedViews3.put(i, view);
        }
        return view;
    }

    @Override
    public void onSuccess(String str) {
        // The ad is cancelled first, then the parent dismisses any warning and shows the result.
        Ads.Companion companion = Ads.Companion;
        FullscreenAd.INSTANCE.cancel();
        super.onSuccess(str);
    }
}

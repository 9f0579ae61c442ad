/*
 * Runs a rating dialog in which the user drags across a MotionLayout whose progress, from 0 to 1,
 * picks one to five stars. While the transition moves, the hint text shows the label for the
 * current fifth of the range and a RateProgressView follows the progress. When RateTouchListener
 * calls onRateSelected, a send-review button is readied. Pressing it records the rating and marks
 * the prompt never to show again. Progress above 0.5 then opens the app's store page and any other
 * value opens Feedback, and either way a PostReviewAction follows 400 ms later. The later and
 * never buttons defer or stop the prompt through RateOptionClickListener.
 */
package com.lordevio.ui.dialog.rate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentActivity;

import com.lordevio.ui.App;
import com.lordevio.ui.base.analytics.Tracker;
import com.lordevio.ui.dialog.BaseDialog;
import com.lordevio.ui.dialog.rate.widget.RateProgressView;
import com.lordevio.ui.dialog.rate.widget.RateTouchListener;

import com.lordevio.ui.base.Feedback;
import com.lordevio.ui.base.FileScanner;

import java.util.HashMap;

public final class RateDialog extends BaseDialog implements MotionLayout.TransitionListener {
    private HashMap views;
    /**
     * Empty until onViewCreated loads the five labels from resources; onTransitionChange reads
     * them to fill the hint.
     */
    private String star1Label = "";
    private String star2Label = "";
    private String star3Label = "";
    private String star4Label = "";
    private String star5Label = "";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Labels are read here, once the fragment is attached, because getString needs a context.
        String label = getString(vivi.video.camera.R.string.dialog_rate_star1);
        star1Label = label;
        label = getString(vivi.video.camera.R.string.dialog_rate_star2);
        star2Label = label;
        label = getString(vivi.video.camera.R.string.dialog_rate_star3);
        star3Label = label;
        label = getString(vivi.video.camera.R.string.dialog_rate_star4);
        star4Label = label;
        label = getString(vivi.video.camera.R.string.dialog_rate_star5);
        star5Label = label;
        ((MotionLayout) findCachedView(vivi.video.camera.R.id.motionLayout)).setTransitionListener(this);
        ((TextView) findCachedView(vivi.video.camera.R.id.later)).setOnClickListener(new RateOptionClickListener(0, this));
        ((TextView) findCachedView(vivi.video.camera.R.id.never)).setOnClickListener(new RateOptionClickListener(1, this));
        // Recorded every time the view is created, before the user has done anything.
        App.getPreferences().putBoolean("showed_in_launch", true);
        // The touch listener and the rating code read the same cached MotionLayout, whose progress
        // carries the chosen rating.
        MotionLayout motionLayout = (MotionLayout) findCachedView(vivi.video.camera.R.id.motionLayout);
        ImageView thumbsUp = (ImageView) findCachedView(vivi.video.camera.R.id.thumbsUp);
        // RateTouchListener is built with the thumbsUp image and calls onRateSelected below.
        motionLayout.setOnTouchListener(new RateTouchListener(thumbsUp) {

            @Override
            public void onRateSelected() {
                // Called again on each selection; setting the click listener below replaces the
                // previous one, so a press runs the handler only once.
                TextView textView = (TextView) findCachedView(vivi.video.camera.R.id.sendReview);
                FileScanner.show(textView, 150L, 0);
                ((TextView) findCachedView(vivi.video.camera.R.id.sendReview))
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public final void onClick(View it) {
                                double d;
                                int rating;
                                // Set before the rating is read, so any press of send review,
                                // whether low or high, stops future prompts.
                                App.getPreferences().putBoolean("never_show", true);
                                // Progress is split into five equal ranges, one per star.
                                MotionLayout motionLayout = (MotionLayout) findCachedView(vivi.video.camera.R.id.motionLayout);
                                // Ranges are closed and checked from the lowest, so a boundary
                                // goes to the lower star: 0.35 gives 2, exactly 0.4 gives 2, and
                                // 0.81 gives 5. A value that fails all four tests, including any
                                // above 0.8, ends at 5.
                                d = motionLayout.getProgress();
                                if (!(d >= 0.0d && d <= 0.2)) {
                                    motionLayout = (MotionLayout) findCachedView(vivi.video.camera.R.id.motionLayout);
                                    d = motionLayout.getProgress();
                                    if (!(d >= 0.2 && d <= 0.4)) {
                                        motionLayout = (MotionLayout) findCachedView(vivi.video.camera.R.id.motionLayout);
                                        d = motionLayout.getProgress();
                                        if (!(d >= 0.4 && d <= 0.6)) {
                                            motionLayout = (MotionLayout) findCachedView(vivi.video.camera.R.id.motionLayout);
                                            d = motionLayout.getProgress();
                                            if (!(d >= 0.6 && d <= 0.8)) {
                                                rating = 5;
                                            } else {
                                                rating = 4;
                                            }
                                        } else {
                                            rating = 3;
                                        }
                                    } else {
                                        rating = 2;
                                    }
                                } else {
                                    rating = 1;
                                }
                                Tracker.INSTANCE.trackRate(rating);
                                motionLayout = (MotionLayout) findCachedView(vivi.video.camera.R.id.motionLayout);
                                // Choosing between store and feedback uses its own 0.5 cut rather
                                // than the star number: progress 0.55 is tracked as 3 stars yet
                                // opens the store, while 0.45, also 3 stars, opens feedback.
                                if (motionLayout.getProgress() > 0.5f) {
                                    Activity activity = getActivity();
                                    if (activity != null) {
                                        String str = "market://details?id=" + activity.getPackageName();
                                        Uri uri = Uri.parse(str);
                                        activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                                    }
                                    // findCachedView returns null once the view is destroyed, and
                                    // in that case the post is skipped.
                                    MotionLayout motionLayout2 = (MotionLayout) findCachedView(vivi.video.camera.R.id.motionLayout);
                                    if (motionLayout2 != null) {
                                        // Posted on the motion layout with a 400 ms delay, so it
                                        // runs after this click has started the store screen.
                                        motionLayout2.postDelayed(new PostReviewAction(RateDialog.this), 400L);
                                    }
                                } else {
                                    // Progress of 0.5 or below lands here, which covers ratings 1
                                    // and 2 and the lower part of 3.
                                    FragmentActivity activity2 = getActivity();
                                    if (activity2 != null) {
                                        Feedback.open(activity2);
                                    }
                                    MotionLayout motionLayout3 = (MotionLayout) findCachedView(vivi.video.camera.R.id.motionLayout);
                                    if (motionLayout3 != null) {
                                        motionLayout3.postDelayed(new PostReviewAction(RateDialog.this), 400L);
                                    }
                                }
                            }
                        });
                MotionLayout motionLayout = (MotionLayout) findCachedView(vivi.video.camera.R.id.motionLayout);
                if (motionLayout.getProgress() > 0.5f) {
                    ((TextView) findCachedView(vivi.video.camera.R.id.sendReview))
                            .setText(vivi.video.camera.R.string.dialog_rate_send_review);
                } else {
                    ((TextView) findCachedView(vivi.video.camera.R.id.sendReview))
                            .setText(vivi.video.camera.R.string.dialog_rate_send_review);
                }
            }
        });
    }

    @Override
    public void clearViews() {
        if (views != null) {
            views.clear();
        }
    }

    // Looks a view up in the fragment's root view once and caches it by id.
    public View findCachedView(int important) {
        if (views == null) {
            views = new HashMap();
        }
        View view = (View) views.get(important);
        if (view == null) {
            View root;
            if ((root = getView()) == null) {
                return null;
            }
            view = root.findViewById(important);
            views.put(important, view);
        }
        return view;
    }

    /**
     * Left empty; the dialog reacts only to the start and change callbacks.
     */
    @Override
    public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(vivi.video.camera.R.layout.v2_rate_dialog_fragment, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (views != null) {
            views.clear();
        }
    }

    /**
     * Uses the layout's getProgress rather than the progress argument and maps it to a label with
     * the same closed ranges as the rating: 0.5 shows star3Label and 0.9 shows star5Label.
     */
    @Override
    public void onTransitionChange(MotionLayout motionLayout, int start, int end, float progress) {
        double d;
        TextView textView = (TextView) findCachedView(vivi.video.camera.R.id.progressHint);
        MotionLayout motionLayout2 = (MotionLayout) findCachedView(vivi.video.camera.R.id.motionLayout);
        d = motionLayout2.getProgress();
        String rate;
        if (d >= 0.0 && d <= 0.2) {
            rate = star1Label;
        } else {
            d = ((MotionLayout) findCachedView(vivi.video.camera.R.id.motionLayout)).getProgress();
            if (d >= 0.2 && d <= 0.4) {
                rate = star2Label;
            } else {
                d = ((MotionLayout) findCachedView(vivi.video.camera.R.id.motionLayout)).getProgress();
                if (d >= 0.4 && d <= 0.6) {
                    rate = star3Label;
                } else {
                    d = ((MotionLayout) findCachedView(vivi.video.camera.R.id.motionLayout)).getProgress();
                    rate = d >= 0.6 && d <= 0.8 ? star4Label : star5Label;
                }
            }
        }
        // Runs on every progress change, so the hint and the RateProgressView update throughout
        // the drag.
        textView.setText(rate);
        ((RateProgressView) findCachedView(vivi.video.camera.R.id.progressGradient))
                .setProgress(((MotionLayout) findCachedView(vivi.video.camera.R.id.motionLayout)).getProgress());
    }

    @Override
    public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
        // Called with a zero delay here, while onRateSelected uses 150 for the send-review button.
        TextView textView = (TextView) findCachedView(vivi.video.camera.R.id.progressHint);
        FileScanner.show(textView, 0L, 1);
    }

    @Override
    public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {
    }
}

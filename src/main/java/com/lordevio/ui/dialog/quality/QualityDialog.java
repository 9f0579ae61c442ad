/*
 * Lets the user pick a quality level. Tapping high, medium or low reports Quality.HIGH, MEDIUM or
 * LOW to the target fragment's Callback, if it implements one, and then dismisses; the close icon
 * only dismisses. The three text views share this fragment as their click listener, and onClick
 * tells them apart by comparing the clicked view with the same cached views.
 */
package com.lordevio.ui.dialog.quality;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lordevio.core.ffmpeg.entity.Quality;
import com.lordevio.ui.dialog.BaseDialog;

import java.util.HashMap;

public final class QualityDialog extends BaseDialog implements View.OnClickListener {
    private HashMap views;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((TextView) findCachedView(vivi.video.camera.R.id.high)).setOnClickListener(this);
        ((TextView) findCachedView(vivi.video.camera.R.id.medium)).setOnClickListener(this);
        ((TextView) findCachedView(vivi.video.camera.R.id.low)).setOnClickListener(this);
        ((ImageView) findCachedView(vivi.video.camera.R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismiss();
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
            // Returns null without caching while there is no root view, so lookups only succeed
            // between onCreateView and onDestroyView.
            if ((root = getView()) == null) {
                return null;
            }
            view = root.findViewById(important);
            // A null lookup result is stored too, so the next call for that id searches again.
            views.put(important, view);
        }
        return view;
    }

    /**
     * Null when getTargetFragment() is absent or doesn't implement Callback; clicks then just dismiss.
     */
    public final Callback getCallback() {
        Fragment fragment = getTargetFragment();
        return (Callback) (fragment instanceof Callback ? fragment : null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(vivi.video.camera.R.layout.v2_quality_dialog_fragment, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (views != null) {
            views.clear();
        }
    }

    @Override
    public void onClick(View view) {
        // Comparing by identity works because findCachedView returns the same instance the
        // listener was set on in onViewCreated.
        if (view == (TextView) findCachedView(vivi.video.camera.R.id.high)) {
            Callback callback = getCallback();
            if (callback != null) {
                callback.onQualitySelected(Quality.HIGH);
            }
        } else if (view == (TextView) findCachedView(vivi.video.camera.R.id.medium)) {
            Callback callback = getCallback();
            if (callback != null) {
                callback.onQualitySelected(Quality.MEDIUM);
            }
        } else if (view == (TextView) findCachedView(vivi.video.camera.R.id.low)) {
            Callback callback = getCallback();
            if (callback != null) {
                callback.onQualitySelected(Quality.LOW);
            }
        }
        // Runs for every click, so at most one quality is reported before the dialog closes, and a
        // view that matches none of the three still dismisses.
        dismiss();
    }

    /**
     * Implemented by the target fragment. getCallback looks it up on every click, so a target set
     * after creation is still used.
     */
    public interface Callback {
        void onQualitySelected(Quality quality);
    }
}

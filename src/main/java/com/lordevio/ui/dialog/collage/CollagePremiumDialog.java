/*
 * Shows a premium offer for one collage background passed in the arguments under "background". The
 * buy button hands that background to the target fragment's Callback, if there is one, and then
 * dismisses; the later button only dismisses. Child views come from findCachedView, whose
 * id-to-view map lasts as long as the view and is emptied when the view is destroyed.
 */
package com.lordevio.ui.dialog.collage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lordevio.ui.collage.widget.preview.CollageBackground;
import com.lordevio.ui.dialog.BaseDialog;

import java.util.HashMap;

public final class CollagePremiumDialog extends BaseDialog {
    private HashMap views;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final CollageBackground selected;
        {
            Bundle args = getArguments();
            // With no arguments, or no parcelable under that key, selected stays null and buy only
            // dismisses.
            CollageBackground parcelable = args != null ? (CollageBackground) args.getParcelable("background") : null;
            selected = parcelable instanceof CollageBackground ? parcelable : null;
        }
        ((TextView) findCachedView(vivi.video.camera.R.id.buy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (selected != null) {
                    Fragment fragment = getTargetFragment();
                    // The callback is reached only if getTargetFragment() returns a fragment implementing
                    // Callback; otherwise the choice is dropped silently.
                    Callback callback = (Callback) (fragment instanceof Callback ? fragment : null);
                    if (callback != null) {
                        callback.onBackgroundSelected(selected);
                    }
                }
                // Dismisses whether or not a background was passed or a callback was found.
                dismiss();
            }
        });
        ((TextView) findCachedView(vivi.video.camera.R.id.later)).setOnClickListener(new View.OnClickListener() {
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
            // Before onCreateView or after the view is gone there is no root, so null is returned
            // and nothing is cached.
            if ((root = getView()) == null) {
                return null;
            }
            view = root.findViewById(important);
            // A missing id stores null, so the next call for that id searches the root again.
            views.put(important, view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(vivi.video.camera.R.layout.collage_premium_dialog, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the map here means a recreated view is looked up afresh rather than served from
        // the old layout.
        if (views != null) {
            views.clear();
        }
    }

    public interface Callback {
        void onBackgroundSelected(CollageBackground background);
    }
}

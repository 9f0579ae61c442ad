/*
 * One click handler for the three action buttons of the result screen, picking its behaviour from
 * the index given by CompletedFragment: 0 and 1 log an event and leave the screen, 2 logs an event
 * and shows a toast saying where the result is. The target is cast to CompletedFragment in every
 * case, so it must be one.
 */
package com.lordevio.ui.result;

import android.view.View;

import com.my.tracker.MyTracker;

import java.util.List;

import vivi.video.camera.R;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Set by CompletedFragment: 0 for the new-video button, 1 for close, 2 for save.
     */
    public final int index;
    public final Object target;

    public ActionClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        switch (index) {
            case 0:
                MyTracker.trackEvent("new video");
                CompletedFragment.exit((CompletedFragment) target);
                break;
            case 1:
                MyTracker.trackEvent("share close button");
                CompletedFragment.exit((CompletedFragment) target);
                break;
            case 2:
                MyTracker.trackEvent("save to gallery");
                // getResultUri throws NullPointerException when the project has no result, so this
                // click needs a finished project.
                String path = CompletedFragment.getResultUri((CompletedFragment) target).getPath();
                // With no path the toast shows only the generic saved message.
                if (path != null) {
                    CompletedFragment fragment = (CompletedFragment) target;
                    String hint = ((CompletedFragment) target).getString(R.string.action_hint_saved_in);
                    // Show the saved location without the app folder and the storage root.
                    List parts = java.util.Arrays.asList(path.split("/lordevio", -1));
                    // Example: "/storage/emulated/0/Movies/lordevio/a.mp4" splits to
                    // "/storage/emulated/0/Movies" and is shown as "Movies".
                    String shownPath = ((String) parts.get(0)).replace("/storage/emulated/0/", "");
                    // Hint and trimmed folder go on two lines of one long toast.
                    android.widget.Toast.makeText(fragment.getContext(), hint + "\n" + shownPath, android.widget.Toast.LENGTH_LONG).show();
                } else {
                    android.widget.Toast.makeText(((CompletedFragment) target).getContext(), R.string.action_hint_saved, android.widget.Toast.LENGTH_LONG).show();
                }
                break;
            default:
                // Throwing null raises NullPointerException for any other index.
                throw null;
        }
    }
}

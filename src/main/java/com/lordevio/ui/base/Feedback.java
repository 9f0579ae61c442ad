/*
 * Opens the user's mail app with a message to the support address from R.string.feedback_email,
 * with a subject naming the app, the device model and the Android release. ACTION_SENDTO with a
 * mailto URI limits the choice to mail apps.
 */
package com.lordevio.ui.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import vivi.video.camera.R;

/**
 * A mail to the support address, with the app version and device in its subject.
 */
public final class Feedback {

    private Feedback() {
    }

    public static void open(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " (" + Build.MODEL + ", Android "
                + Build.VERSION.RELEASE + ")");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no mail app is installed, a short toast is shown instead of a crash.
            Toast.makeText(activity, R.string.app_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}

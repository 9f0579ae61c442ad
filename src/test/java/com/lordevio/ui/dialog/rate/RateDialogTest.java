/*
 * Shows RateDialog in the host activity and clicks later, then checks that a next-show time in the
 * future was stored and that the dialog was removed. It then shows a fresh dialog, clicks never,
 * and checks that the never_show flag is set. The show helper idles the looper so the dialog's
 * views exist before they are clicked.
 */
package com.lordevio.ui.dialog.rate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lordevio.ui.App;
import com.lordevio.ui.base.BaseActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vivi.video.camera.R;

/** The rate dialog's dismiss options: "later" asks again in a day, "never" stops asking. */
@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    private static RateDialog show(BaseActivityTest.HostActivity activity) {
        RateDialog dialog = new RateDialog();
        dialog.show(activity.getSupportFragmentManager(), "rate");
        // show commits its transaction asynchronously; idle so the dialog's views exist before
        // returning.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void laterAsksAgainInADay() {
        BaseActivityTest.HostActivity activity = Robolectric.setupActivity(BaseActivityTest.HostActivity.class);
        RateDialog dialog = show(activity);
        dialog.findCachedView(R.id.later).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only "later than now" is checked, not the exact one-day offset.
        assertTrue(App.getPreferences().getLong("date_late_show", 0L) > System.currentTimeMillis());
        assertFalse(dialog.isAdded());
        // A new instance is needed because the first dialog has already been dismissed.
        RateDialog again = show(activity);
        again.findCachedView(R.id.never).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(App.getPreferences().getBoolean("never_show", false));
    }
}

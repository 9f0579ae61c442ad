/*
 * Click handler shared by the rate dialog's later and never buttons and chosen by the option
 * number: 0 postpones the prompt and 1 turns it off. Both record an analytics event and dismiss
 * the dialog.
 */
package com.lordevio.ui.dialog.rate;

import android.view.View;

import com.lordevio.ui.App;
import com.lordevio.ui.base.analytics.Tracker;

import java.util.concurrent.TimeUnit;

public final class RateOptionClickListener implements View.OnClickListener {
    /**
     * Held as Object and cast to RateDialog on click, so it must be a RateDialog.
     */
    public final Object target;
    public final int option;

    public RateOptionClickListener(int option, Object target) {
        this.option = option;
        this.target = target;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (option) {
            case 0:
                // "Later": ask again in a day.
                Tracker.INSTANCE.trackRateLater();
                // Stores the current time plus 86,400,000 ms.
                App.getPreferences().putLong("date_late_show",
                        System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
                ((RateDialog) target).dismiss();
                break;
            case 1:
                // "Never": stop asking.
                Tracker.INSTANCE.trackRateNever();
                App.getPreferences().putBoolean("never_show", true);
                ((RateDialog) target).dismiss();
                break;
            default:
                // Any option other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}

/*
 * Kept as one eager instance. Each call bumps a stored counter, then sends an "action started"
 * event whose count is the counter read back after the bump, as a string, or "0" if nothing is
 * stored.
 */
package lib.app.core.analytics;

import com.lordevio.ui.App;
import com.lordevio.ui.base.data.preferences.BasePreferences;
import com.my.tracker.MyTracker;

import java.util.Collections;

/**
 * Counts the jobs the user starts from the main screen and reports each start with its number.
 */
public final class ActionTracker {

    public static final ActionTracker instance = new ActionTracker();

    private static final String KEY_COUNT = "count_actions";

    private ActionTracker() {
    }

    public void onActionStarted() {
        BasePreferences preferences = App.getPreferences();
        preferences.increment(KEY_COUNT);
        MyTracker.trackEvent("action started",
                Collections.singletonMap("count", String.valueOf(preferences.getInt(KEY_COUNT, 0))));
    }
}

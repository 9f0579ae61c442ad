/*
 * A singleton reached through instance. attach passes both steps to app-wide helpers and keeps no
 * state, so calling it on every start repeats both steps.
 */
package com.lordevio.ui.launch;

import android.app.Activity;

import com.lordevio.ui.App;

/**
 * What each start of program A's main screen sets going: the reminders, counted from this start,
 * and the day's visit topic.
 */
public final class LaunchHelper {

    public static final LaunchHelper instance = new LaunchHelper();

    private LaunchHelper() {
    }

    public void attach(Activity activity) {
        App.getNotificationHelper().scheduleAll();
        App.session().initTopics();
    }
}

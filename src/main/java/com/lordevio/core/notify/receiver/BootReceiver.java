/*
 * Schedules all notifications again after boot, because Android clears AlarmManager alarms when
 * the device restarts.
 */
package com.lordevio.core.notify.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lordevio.ui.App;

public final class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other broadcast action is ignored.
        if ("android.intent.action.BOOT_COMPLETED".equals(action)) {
            App.getNotificationHelper().scheduleAll();
        }
    }
}

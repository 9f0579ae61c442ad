/*
 * Drives the two reminder receivers under Robolectric and counts what they leave in the shadow
 * AlarmManager and NotificationManager. BootReceiver acts only on the boot-completed action and
 * then sets three alarms. AlarmReceiver posts one notification and also leaves three alarms set.
 */
package com.lordevio.core.notify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.lordevio.core.notify.receiver.AlarmReceiver;
import com.lordevio.core.notify.receiver.BootReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reminders: a boot schedules them again; an alarm shows one and schedules the next ones. */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceiversTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    @Test
    public void bootSchedulesTheReminders() {
        // An intent with any other action must schedule nothing, so the receiver checks the action
        // before acting.
        new BootReceiver().onReceive(context, new Intent("other"));
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void anAlarmShowsAReminderAndSchedulesAgain() {
        // The intent targets AlarmReceiver directly and carries no action, so the alarm path needs
        // none.
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());
    }
}

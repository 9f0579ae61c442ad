/*
 * scheduleAll sets one alarm per entry of DAYS, each a broadcast to AlarmReceiver. show posts a
 * single notification that opens the app's launch screen when tapped. Both use the application
 * context, so the helper may outlive an activity.
 */
package shared.core.app.notify;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lordevio.core.notify.receiver.AlarmReceiver;

import shared.core.app.notify.content.NotificationChannel;

import vivi.video.camera.R;

/**
 * Program A's reminders: alarms that wake AlarmReceiver some days after the last start, and the
 * notification it shows, which opens the app.
 */
public final class NotificationHelper {

    /** Days after scheduling at which a reminder fires, one alarm each. */
    private static final int[] DAYS = {1, 3, 7};
    /**
     * One day in milliseconds, 86,400,000, held as a long so DAYS[i] * DAY is computed in long
     * arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * A fixed id, so each new reminder replaces the one already shown.
     */
    private static final int NOTIFICATION_ID = 1;

    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Replaces the pending reminders by a fresh set counted from now.
     */
    public void scheduleAll() {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long now = System.currentTimeMillis();
        for (int i = 0; i < DAYS.length; i++) {
            Intent intent = new Intent(context, AlarmReceiver.class);
            // The request code i keeps the three pending intents apart. The same code and intent
            // give back the same pending intent on the next call, so cancel drops the alarm set
            // the previous time.
            PendingIntent pending = PendingIntent.getBroadcast(context, i, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarms.cancel(pending);
            // RTC fires at wall-clock time without waking the device. Scheduled at time T, the
            // alarms fall at T + 1, 3 and 7 days, and set may deliver them late.
            alarms.set(AlarmManager.RTC, now + DAYS[i] * DAY, pending);
        }
    }

    public void show(String channelId, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26 on; creating the channel on every show is harmless, because
        // an existing channel keeps its settings.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new android.app.NotificationChannel(channelId,
                    context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationChannel.getId())
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        // Without a launch intent the notification still shows but does nothing when tapped;
        // auto-cancel still removes it.
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}

/*
 * Holds the fixed channel id that reminder notifications are built with.
 */
package shared.core.app.notify.content;

/**
 * The one channel the reminders are posted on.
 */
public final class NotificationChannel {

    private static final String ID = "reminders";

    private NotificationChannel() {
    }

    public static String getId() {
        return ID;
    }
}

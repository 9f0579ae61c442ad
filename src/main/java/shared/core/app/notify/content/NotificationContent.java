/*
 * Pairs each reminder kind with string resource ids for its title and text. The getters return
 * ids, not text, so a Context must resolve them.
 */
package shared.core.app.notify.content;

import vivi.video.camera.R;

/**
 * The reminders one of which an alarm shows: a title and a text each.
 */
public enum NotificationContent {
    SLOW(R.string.notification_slow_title, R.string.notification_slow_text),
    FAST(R.string.notification_fast_title, R.string.notification_fast_text),
    REVERSE(R.string.notification_reverse_title, R.string.notification_reverse_text);

    private final int title;
    private final int text;

    NotificationContent(int title, int text) {
        this.title = title;
        this.text = text;
    }

    /**
     * values() returns a new array on each call, in declaration order: SLOW, FAST, REVERSE.
     */
    public static NotificationContent[] all() {
        return values();
    }

    public int getTitle() {
        return title;
    }

    public int getText() {
        return text;
    }
}

/*
 * Holds a title and a text set once by the constructor; both fields are final and there are no
 * setters.
 */
package shared.core.app.notify.content;

/**
 * A reminder's resolved texts.
 */
public final class NotificationMessage {

    private final String title;
    private final String text;

    public NotificationMessage(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}

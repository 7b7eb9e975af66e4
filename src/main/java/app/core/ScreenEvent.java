package app.core;

/**
 * A screen the user saw: its class, its name and the id of the view.
 */
public final class ScreenEvent {
    public final String screenClass;
    public final String screenName;
    public final long screenId;

    public ScreenEvent(String screenClass, String screenName, long screenId) {
        this.screenClass = screenClass;
        this.screenName = screenName;
        this.screenId = screenId;
    }
}

package app.core;

/** A notification's expanded text. */
public final class NotificationStyle {
    public CharSequence bigText;
}

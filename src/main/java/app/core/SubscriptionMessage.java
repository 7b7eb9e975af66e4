package app.core;

/**
 * Holds the texts of one subscription message. Only expanded can change after construction.
 */
public final class SubscriptionMessage {
    public boolean expanded;
    public final String title;
    public final String message;
    public final String buttonText;
    public final String expirationDate;

    public SubscriptionMessage(String title, String message, String buttonText, String expirationDate) {
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.expirationDate = expirationDate;
    }
}

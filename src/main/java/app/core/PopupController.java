package app.core;

/**
 * Told when the popup it shows has been dismissed.
 */
public interface PopupController {
    void onDismissed();
}

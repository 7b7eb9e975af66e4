package app.core;

/** Told the text a text input dialog (AppUtils2.showTextInputDialog) was confirmed with. */
public interface TextInputListener {
    void onValueReceived(String value);
}

/*
 * BaseRecord subclass that keeps an Android Window, passing 4 to its superclass.
 */
package app.core;

import android.view.Window;

public class WindowHolder extends BaseRecord {
    public final Window window;

    public WindowHolder(Window window2) {
        super(4);
        this.window = window2;
    }
}

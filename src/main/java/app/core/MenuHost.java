package app.core;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/**
 * A toolbar that stands for a window's action bar: a tap on its navigation button reaches the
 * window callback as the home item, once the callback is set and the menu is ready.
 */
public final class MenuHost {
    public final Toolbar toolbar;
    public CharSequence title;
    public Window.Callback windowCallback;
    public boolean menuReady;

    public MenuHost(Toolbar toolbar) {
        this.toolbar = toolbar;
        this.title = toolbar.getTitle();
        toolbar.setNavigationOnClickListener(new ClickHandler3(this));
    }
}

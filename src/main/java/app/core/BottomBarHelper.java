package app.core;

import android.view.View;

/**
 * One item of a bottom bar: its icon view (bar) and the badge drawn over it (background, null
 * while the item has none). A LayoutChangeListener on the icon keeps the badge placed on the icon
 * while the icon shows.
 */
public final class BottomBarHelper {
    public final View bar;
    public ShadowDrawable background;

    public BottomBarHelper(View bar) {
        this.bar = bar;
        bar.addOnLayoutChangeListener(new LayoutChangeListener(this, 2));
    }
}

package app.core;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.velvetro.eye.R;

/**
 * The toolbar's drawer toggle of a screen with a navigation drawer: the hamburger icon follows the
 * drawer, and a tap on it opens or closes the drawer.
 */
public final class DrawerToggleHelper extends ActionBarDrawerToggle {
    public final DrawerLayout drawerLayout;
    public boolean indicatorEnabled = true;

    public DrawerToggleHelper(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        this.drawerLayout = drawerLayout;
    }

    @Override
    public void setDrawerIndicatorEnabled(boolean enable) {
        super.setDrawerIndicatorEnabled(enable);
        indicatorEnabled = enable;
    }

    /** Opens the drawer, or closes it when it shows. */
    public void toggle() {
        if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }
}

package app.core;

import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;

/**
 * A screen's navigation listener: it serves both the drawer's menu and the bottom bar.
 */
public interface OnSessionsChangedListener extends NavigationView.OnNavigationItemSelectedListener, NavigationBarView.OnItemSelectedListener {
}

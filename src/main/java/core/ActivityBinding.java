package core;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

/** The views of the local gallery screen (layout gallery_activity_layout). */
public final class ActivityBinding {
    public final CoordinatorLayout root;
    /** The root again, which the gallery's snackbars are shown in. */
    public final CoordinatorLayout coordinatorLayout;
    public final AppBarLayout appBarLayout;
    public final ViewPager2 viewPager;
    /** Tells that the events are stored on this device only. */
    public final MaterialTextView storageAlert;
    public final TabLayout tabs;
    public final MaterialToolbar toolbar;
    /** The number of pages the pager shows. */
    public final int pages;

    public ActivityBinding(CoordinatorLayout root, AppBarLayout appBarLayout, ViewPager2 viewPager,
                           MaterialTextView storageAlert, TabLayout tabs, MaterialToolbar toolbar, int pages) {
        this.root = root;
        this.coordinatorLayout = root;
        this.appBarLayout = appBarLayout;
        this.viewPager = viewPager;
        this.storageAlert = storageAlert;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.pages = pages;
    }
}

/*
 * Hosts the remote gallery for the camera whose id arrives in the cameraId extra: a ViewPager2 of
 * fragments with tabs and a toolbar. onCreate verifies four required views, keeps them in the
 * static binding, starts a BillingTask on a cached thread pool, and wires the pager adapter, the
 * tab mediator, the tab listener and the toolbar handlers. Back first clears an active selection
 * in the visible fragment; otherwise it leaves for MainActivity or CamerasListActivity. The static
 * fields are shared with other classes; RemoteImagesGallery reads deleteAllowed.
 */
package com.velvetro.eye.cloud_gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.velvetro.eye.MainActivity;
import com.velvetro.eye.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

import app.core.AppUtils2;
import app.core.BaseActivity;
import app.core.BillingTask;
import app.core.ClickDispatcher;
import app.core.CloudEventsFragment;
import app.core.GallerySelectionHelper;
import app.core.PageTouchListener;
import app.core.RemoteGalleryFragmentCallback;
import app.core.RemoteGalleryMenuListener;
import app.core.RemoteGalleryPagerAdapter;
import app.core.RemoteVideoListFragment;
import app.core.VideoUploadCacheDao;
import app.core.ViewFinder;

public class RemoteGalleryActivity extends BaseActivity {

    public final ExecutorService executor = Executors.newCachedThreadPool();

    public RemoteGalleryFragmentCallback tabSelectedListener;

    /**
     * Static, so other classes can reach the pager, tabs and toolbar. The casts show
     * filePathStatement holds the ViewPager2, statusStatement the TabLayout and deleteStatement
     * the toolbar. A newer instance overwrites it, which onDestroy checks before clearing it.
     */
    public static VideoUploadCacheDao binding;

    /**
     * Static and overwritten from the launching intent on each onCreate, so the latest gallery's
     * camera wins; it is null if the extra is absent.
     */
    public static String cameraId;

    public static String sessionTag;

    /**
     * Read by RemoteImagesGallery to decide whether its Delete Image menu item is added; this
     * class never assigns it.
     */
    public static boolean deleteAllowed;

    public final ReentrantLock lock = new ReentrantLock();


    /**
     * Every activity started from here, including both back targets, slides in from the right, and
     * finish slides out the opposite way.
     */
    @Override
    public final void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.from_right_in, R.anim.from_right_out);
    }

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(R.anim.from_left_in, R.anim.from_left_out);
    }

    @Override
    public final void onBackPressed() {
        navigateBack(true);
    }

    /**
     * With allowReload true, back goes to CamerasListActivity unless the intent carries
     * fromMainActivity set to true; with false it always goes to MainActivity. An active selection
     * in the current fragment is cleared instead of leaving the screen.
     */
    public final void navigateBack(boolean allowReload) {

        boolean opeartionComplete = true;
        Fragment fragment = getCurrentFragment();
        boolean selectionEnabled = false;

        if (fragment instanceof RemoteVideoListFragment) {

            RemoteVideoListFragment casted = (RemoteVideoListFragment) fragment;
            // On the video list page, back with selection on only clears the selection; with
            // selection off, control falls through to leaving the screen.
            selectionEnabled = casted.selectionEnabled.get();

            if (selectionEnabled) {
                // requireActivity throws IllegalStateException if the fragment is detached, so
                // clearing only runs for an attached fragment.
                casted.requireActivity();
                GallerySelectionHelper.clearSelection(casted.adapter, casted.items, casted.selectionEnabled);
                opeartionComplete = false;
            }

            if (!opeartionComplete) {
                return;
            }
        } else if (fragment instanceof CloudEventsFragment) {
            // On the events page back never leaves the screen: it clears an active selection, or
            // else switches the pager to page 0.
            CloudEventsFragment casted = (CloudEventsFragment) fragment;
            selectionEnabled = casted.selectionMode.get();

            if (selectionEnabled) {
                casted.requireActivity();
                GallerySelectionHelper.clearSelection(casted.adapter, casted.events, casted.selectionMode);
                opeartionComplete = false;
            }

            if (opeartionComplete) {
                ((ViewPager2) RemoteGalleryActivity.binding.filePathStatement).setCurrentItem(0);
            }

            return;
        }

        Context context = getBaseContext();
        Intent intent = new Intent(context, MainActivity.class);

        // E.g. launched without the extra and reached from onBackPressed (allowReload true), this
        // opens CamerasListActivity; launched with fromMainActivity true, it opens MainActivity.
        if (allowReload && !getIntent().getBooleanExtra("fromMainActivity", false)) {
            intent = new Intent(context, CamerasListActivity.class);

        }


        startActivity(intent);

        this.supportFinishAfterTransition();
        super.onBackPressed();



    }

    /**
     * Finds the visible page's fragment by the "f" plus id tag that ViewPager2's
     * FragmentStateAdapter gives fragments when item ids equal positions. Returns null once the
     * fragment manager is destroyed or binding is cleared, and for an unknown tag, so callers must
     * handle null.
     */
    public final Fragment getCurrentFragment() {

        Fragment fragment = null;

        if (!getSupportFragmentManager().isDestroyed() && RemoteGalleryActivity.binding != null) {
            fragment = this.getSupportFragmentManager().findFragmentByTag(
                    "f" + ((ViewPager2) RemoteGalleryActivity.binding.filePathStatement).getCurrentItem());
        }

        return fragment;
    }

    @Override
    public final void onDestroy() {

        // The listener must be removed while binding still holds the tab layout; binding is
        // cleared below, unless it is a newer gallery's own.
        if (binding != null) {
            ((TabLayout) binding.statusStatement).removeOnTabSelectedListener(tabSelectedListener);
        }

        if (!executor.isShutdown()) {
            executor.shutdownNow();
        }

        // Clears the static binding only if its view sits in this activity's window, so destroying
        // an older instance leaves a newer gallery's binding in place.
        if (binding != null && ((View) binding.database).getRootView() == getWindow().getDecorView()) {
            binding = null;
        }
        super.onDestroy();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        if (AppUtils2.isArcDevice(getApplicationContext())) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.remote_gallery_layout, null, false);
        // missingId tracks the view being checked, so the exception names the first one missing;
        // e.g. with the app bar and pager found but no tabs, it reports R.id.tabs.
        int missingId = R.id.appBarLayout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildViewById(view, R.id.appBarLayout);
        if (appBarLayout != null) {
            missingId = R.id.container;
            ViewPager2 container = (ViewPager2) ViewFinder.findChildViewById(view, R.id.container);
            if (container != null) {
                missingId = R.id.tabs;
                TabLayout tabs = (TabLayout) ViewFinder.findChildViewById(view, R.id.tabs);
                if (tabs != null) {
                    missingId = R.id.toolbar;
                    MaterialToolbar toolbarView = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                    if (toolbarView != null) {
                        CoordinatorLayout root = (CoordinatorLayout) view;
                        binding = new VideoUploadCacheDao(root, appBarLayout, container, tabs, toolbarView);

                        setContentView(root);

                        Intent intent = getIntent();
                        cameraId = intent.getStringExtra("cameraId");

                        ViewPager2 pageView = (ViewPager2) binding.filePathStatement;
                        TabLayout tabContainer = (TabLayout) binding.statusStatement;
                        MaterialToolbar toolbar = (MaterialToolbar) binding.deleteStatement;

                        // BillingTask receives the toolbar and runs on the cached pool;
                        // onDestroy's shutdownNow interrupts it if it is still running.
                        executor.execute(new BillingTask(7, this, toolbar));

                        RemoteGalleryPagerAdapter pagerAdapter = new RemoteGalleryPagerAdapter(this, 0);

                        pageView.setAdapter(pagerAdapter);
                        // Keeps two pages on each side of the current one alive, so moving between
                        // nearby tabs does not recreate their fragments.
                        pageView.setOffscreenPageLimit(2);

                        tabSelectedListener =
                                new RemoteGalleryFragmentCallback(this);
                        // Child 0 of a ViewPager2 is its internal RecyclerView; one
                        // PageTouchListener is registered there for both item touches and scrolls.
                        RecyclerView pager = (RecyclerView) pageView.getChildAt(0);
                        PageTouchListener touchListener = new PageTouchListener();
                        pager.addOnItemTouchListener(touchListener);
                        pager.addOnScrollListener(touchListener);

                        // The mediator creates one tab per page and keeps tab and page in step. A
                        // RemoteGalleryMenuListener serves here as the tab configuration strategy,
                        // and below as the toolbar menu listener.
                        new TabLayoutMediator(tabContainer, pageView,
                                new RemoteGalleryMenuListener(this)).attach();
                        // Removed in onDestroy while binding still holds the tab layout.
                        tabContainer.addOnTabSelectedListener(tabSelectedListener);

                        toolbar.setNavigationOnClickListener(new ClickDispatcher(this, 7));
                        toolbar.setOnMenuItemClickListener(new RemoteGalleryMenuListener(this));
                        return;
                    }
                }
            }
        }

        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }


}

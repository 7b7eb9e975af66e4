/*
 * Shows a tabbed gallery of local events: a ViewPager2 of fragments linked to a TabLayout, plus a
 * toolbar and a storage notice. onCreate inflates the layout and checks each required child view
 * in turn. If all are found it builds the static ActivityBinding; otherwise it throws, naming the
 * first missing ID. That binding is the shared state that getCurrentFragment and onBackPressed
 * read, and onDestroy clears it only while it still belongs to this activity's window. A back
 * press first clears any selection in the visible fragment, then either returns to the first page
 * or opens CameraActivity and finishes.
 */
package com.velvetro.eye.local_gallery;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.velvetro.eye.R;
import com.velvetro.eye.monitoring.CameraActivity;

import java.util.concurrent.locks.ReentrantLock;

import core.ActivityBinding;
import app.core.BaseActivity;
import app.core.CallbackHandler;
import app.core.ClickDispatcher;
import app.core.AppUtils2;
import app.core.LocalEventsFragment;
import app.core.GallerySelectionHelper;
import app.core.LocalVideoEventsFragment;
import app.core.PageTouchListener;
import app.core.RemoteGalleryPagerAdapter;
import app.core.ServiceDispatcher;
import com.google.android.material.tabs.TabLayoutMediator;
import core.TabSelectedListener;
import app.core.ViewFinder;

public class LocalGalleryActivity extends BaseActivity {

    public final ReentrantLock lock = new ReentrantLock();
    /**
     * Static, so it is shared by every instance: each onCreate replaces it, and it is null before
     * the first creation and after onDestroy clears it.
     */
    public static ActivityBinding binding;

    @Override
    public final void finish() {
        super.finish();
        // The from_left animations are set right after super.finish so they replace the default
        // closing transition.
        overridePendingTransition(R.anim.from_left_in, R.anim.from_left_out);
    }

    /**
     * Finds the visible page's fragment by the tag "f" plus the pager's current index, e.g. "f1"
     * when the second page is shown. It yields null when the fragment manager is destroyed,
     * binding is null, or no fragment has that tag.
     */
    public final Fragment getCurrentFragment() {
        return (!getSupportFragmentManager().isDestroyed() && binding != null) ? getSupportFragmentManager()
                .findFragmentByTag("f" + ((ViewPager2) binding.viewPager).getCurrentItem()) : null;
    }

    @Override
    public final void onBackPressed() {
        // Becomes false only when a selection was cleared, so one back press either leaves
        // selection mode or navigates, never both.
        boolean deselected = true;
        Fragment currentFragment = getCurrentFragment();
        // On the video page, back with an active selection only clears it; with no selection it
        // opens CameraActivity and finishes this gallery.
        if (currentFragment instanceof LocalVideoEventsFragment) {
            LocalVideoEventsFragment videoFragment = ((LocalVideoEventsFragment) currentFragment);
            if (videoFragment.selectionMode.get()) {
                Object bindingRoot = videoFragment.binding.root;
                // requireActivity throws if the fragment is detached, so the selection is cleared
                // only on an attached fragment.
                videoFragment.requireActivity();
                GallerySelectionHelper.clearSelection(videoFragment.eventAdapter, videoFragment.events,
                        videoFragment.selectionMode);
                deselected = false;
            }
            if (deselected) {
                startActivity(new Intent(getBaseContext(), CameraActivity.class));
                supportFinishAfterTransition();
                super.onBackPressed();
            }
        } else if (currentFragment instanceof LocalEventsFragment) {
            // On the events page, back with no selection moves the pager to page 0 instead of
            // leaving the activity.
            LocalEventsFragment eventsFragment = (LocalEventsFragment) currentFragment;
            if (eventsFragment.selectionMode.get()) {
                Object bindingRoot = eventsFragment.binding.root;
                eventsFragment.requireActivity();
                GallerySelectionHelper.clearSelection(eventsFragment.adapter, eventsFragment.events,
                        eventsFragment.selectionMode);
                deselected = false;
            }
            if (deselected) {
                ((ViewPager2) binding.viewPager).setCurrentItem(0);
            }
        } else {
            // Reached for any other fragment type and when getCurrentFragment returns null, so an
            // unknown state still exits to CameraActivity.
            startActivity(new Intent(getBaseContext(), CameraActivity.class));
            supportFinishAfterTransition();
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is set before super.onCreate and setContentView so it is in place
        // when the content is attached.
        if (AppUtils2.isArcDevice(getApplicationContext())) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
        super.onCreate(savedInstanceState);
        View inflate = getLayoutInflater().inflate(R.layout.gallery_activity_layout, null, false);
        // id always holds the view being looked up and advances after each successful find. When a
        // check fails, it names the first missing view for the exception, e.g. missing tabs leaves
        // id = R.id.tabs.
        int id = R.id.appBarLayout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildViewById(inflate, R.id.appBarLayout);
        if (appBarLayout != null) {
            id = R.id.container;
            ViewPager2 container = (ViewPager2) ViewFinder.findChildViewById(inflate, R.id.container);
            if (container != null) {
                id = R.id.storage_location_alert;
                MaterialTextView storageLocationAlert = (MaterialTextView) ViewFinder.findChildViewById(inflate,
                        R.id.storage_location_alert);
                if (storageLocationAlert != null) {
                    id = R.id.tabs;
                    TabLayout tabs = (TabLayout) ViewFinder.findChildViewById(inflate, R.id.tabs);
                    if (tabs != null) {
                        id = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(inflate,
                                R.id.toolbar);
                        if (toolbar != null) {
                            // Built only after all five views were found non-null; the root is
                            // cast to CoordinatorLayout, which the layout must have as its top
                            // view.
                            binding = new ActivityBinding(
                                    ((CoordinatorLayout) inflate),
                                    appBarLayout,
                                    container,
                                    storageLocationAlert,
                                    tabs,
                                    toolbar,
                                    4
                            );
                            setContentView(((CoordinatorLayout) inflate));
                            ViewPager2 pager = ((ViewPager2) binding.viewPager);
                            TabLayout tabLayout = (TabLayout) binding.tabs;
                            MaterialToolbar topAppBar = ((MaterialToolbar) binding.toolbar);
                            topAppBar.setTitle(Html.fromHtml("<b>Local Event Book</b>"));
                            // The storage notice stays visible only when the storage type is 1;
                            // any other value hides it.
                            if (AppUtils2.getStorageType() != 1) {
                                (((MaterialTextView) binding.storageAlert)).setVisibility(View.GONE);
                            }
                            //Pager adapter
                            pager.setAdapter(new RemoteGalleryPagerAdapter(this, 1));
                            // Keeps up to two pages on each side alive, so neighbouring fragments
                            // stay in the fragment manager where getCurrentFragment can find them
                            // by tag.
                            pager.setOffscreenPageLimit(2);
                            TabSelectedListener tabSelectedListener = new TabSelectedListener(this);
                            // register the listener on the pager's inner RecyclerView
                            RecyclerView childAt = (RecyclerView) pager.getChildAt(0);
                            PageTouchListener childAttachListener = new PageTouchListener();
                            // The same PageTouchListener gets both touch and scroll events; the
                            // cast depends on ViewPager2 holding its RecyclerView as child 0.
                            childAt.addOnItemTouchListener(childAttachListener);
                            childAt.addOnScrollListener(
                                    childAttachListener
                            );
                            // link the tabs to the pager
                            ServiceDispatcher serviceDispatcher = new ServiceDispatcher(
                                    21
                            );

                            // attach must come after setAdapter, since TabLayoutMediator needs the
                            // pager's adapter to create tabs; ServiceDispatcher supplies each
                            // tab's setup.
                            new TabLayoutMediator(
                                    tabLayout,
                                    pager,
                                    serviceDispatcher
                            ).attach();

                            // Added after the mediator; onDestroy removes every tab-selected
                            // listener, including the mediator's.
                            tabLayout.addOnTabSelectedListener(
                                    tabSelectedListener
                            );
                            topAppBar.setNavigationOnClickListener(new ClickDispatcher(this, 9));
                            topAppBar.setOnMenuItemClickListener(new CallbackHandler(this, 12));
                            // Returning here skips the exception below, which only runs when a
                            // lookup returned null.
                            return;
                        }
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: " +
                        inflate.getResources().getResourceName(id)
        );
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the static reference and clears L on the tabs, so the destroyed view tree is not
        // kept reachable from the class. A newer gallery's binding is its own and stays.
        if(binding != null && binding.root.getRootView() == getWindow().getDecorView()) {
            ((TabLayout) binding.tabs).clearOnTabSelectedListeners();
            binding = null;
        }
    }

}

/*
 * Shows a grid of videos for one detection, titled with the "date" extra in bold. onCreate puts a
 * single synchronized videos list in both the adapter and an EventVideoStore helper, then listens
 * for "deleted_event_videos" local broadcasts. It then submits a LoadVideosTask to a cached thread
 * pool that is also handed to the helper. onDestroy undoes this setup: it unregisters the
 * receiver, shuts the pool down, closes the database helper, releases the helper and clears the
 * list.
 */
package com.velvetro.eye.local_gallery;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvetro.eye.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.VideoGalleryRepository;
import app.core.EventVideoStore;
import app.core.LoadVideosTask;
import app.core.Item;
import app.core.EventListAdapter3;
import app.core.ClickDispatcher;
import app.core.BaseActivity;
import app.core.DeletedEventReceiver;
import app.core.ServiceDispatcher;
import app.core.DatabaseHelper;
import app.core.AppUtils2;

public class ShowLocalVideoListActivity extends BaseActivity {

    public static final int initialValue = 0;
    /**
     * Cached pool, so tasks can run in parallel on threads made as needed; the same pool is passed
     * to thumbnailLoader.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * synchronizedList makes single calls safe across pool threads, but any iteration still needs
     * a lock on the list itself; it is a raw List.
     */
    public final List videos = Collections.synchronizedList(new ArrayList<>());
    public DatabaseHelper databaseHelper;
    public EventListAdapter3 videoAdapter;
    public DeletedEventReceiver deletionReceiver = null;
    public VideoGalleryRepository binding;
    public EventVideoStore thumbnailLoader = null;
    public String detectionId = null;


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = VideoGalleryRepository.inflate(LayoutInflater.from(this));

        setContentView((ConstraintLayout) binding.database);
        final Context context = getApplicationContext();

        databaseHelper = new DatabaseHelper(context);
        detectionId = getIntent().getStringExtra("detection_id");
        final String date = getIntent().getStringExtra("date");

        videoAdapter = new EventListAdapter3(videos, new Item(this));
        getApplicationContext();

        // Three columns on tablets and ARC devices, two otherwise.
        final int spanCount = AppUtils2.isTablet(getApplicationContext()) || AppUtils2.isArcDevice(getApplicationContext()) ? 3 : 2;
        final GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);

        thumbnailLoader = new EventVideoStore(videos, executor, this, databaseHelper);

        ((RecyclerView) binding.imageDao).setAdapter(videoAdapter);
        ((RecyclerView) binding.imageDao).setLayoutManager(layoutManager);
        ((RecyclerView) binding.imageDao).setNestedScrollingEnabled(false);
        ((RecyclerView) binding.imageDao).setOnFlingListener(null);

        ((MaterialToolbar) binding.statementPool).setNavigationOnClickListener(new ClickDispatcher(this, 10));
        ((MaterialToolbar) binding.statementPool).setOnMenuItemClickListener(new ServiceDispatcher(22));
        ((MaterialToolbar) binding.statementPool).setTitle(Html.fromHtml("<b>" + date + "</b>"));

        // Change animations are turned off so updated items redraw in place; requireNonNull throws
        // if the RecyclerView has no item animator.
        final SimpleItemAnimator animator = (SimpleItemAnimator) ((RecyclerView) binding.imageDao).getItemAnimator();
        Objects.requireNonNull(animator).setSupportsChangeAnimations(false);

        // initialValue + 2 evaluates to 2.
        deletionReceiver = new DeletedEventReceiver(this, initialValue + 2);
        final IntentFilter filter = new IntentFilter("deleted_event_videos");
        // The receiver is registered on the application-wide instance, and onDestroy unregisters
        // it from that same instance.
        LocalBroadcastManager.getInstance(Application.instance).registerReceiver(deletionReceiver, filter);

        // Loading starts only after the adapter, layout manager and receiver are in place.
        executor.execute(new LoadVideosTask(this, initialValue));
    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        supportFinishAfterTransition();
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (deletionReceiver != null) {
            // An unregister failure is printed and ignored, so the rest of the teardown still
            // runs.
            try {
                LocalBroadcastManager.getInstance(Application.instance).unregisterReceiver(deletionReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            deletionReceiver = null;
        }

        // shutdownNow interrupts running tasks and discards queued ones, including any work that
        // thumbnailLoader submitted to this pool.
        if (!executor.isShutdown()) executor.shutdownNow();
        if (databaseHelper != null) {
            databaseHelper.close();
            databaseHelper = null;
        }

        if (thumbnailLoader != null) {
            thumbnailLoader.release();
            thumbnailLoader = null;
        }

        videos.clear();

        binding = null;
        videoAdapter = null;

    }

}

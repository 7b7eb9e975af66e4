/*
 * Shows a grid of cloud event videos for the detection and camera ids passed in the intent, under
 * a toolbar titled with the given date. The same synchronized items list backs both the
 * RemoteVideoAdapter and the EventUploader, and loading is started by a LoadVideosTask on the
 * activity's executor. A local broadcast receiver for deleted_event_videos is registered in
 * onCreate, and onDestroy unregisters it, stops the executor and drops the list, adapter and
 * binding.
 */
package com.velvetro.eye.cloud_gallery;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;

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

import app.core.AppUtils2;
import app.core.BaseActivity;
import app.core.ClickDispatcher;
import app.core.EventDeletedReceiver;
import app.core.EventUploader;
import app.core.FragmentPresenter;
import app.core.ListenerTwo;
import app.core.LoadVideosTask;
import app.core.RemoteVideoAdapter;
import app.core.ServiceDispatcher;
import app.core.VideoGalleryRepository;

public class ShowRemoteVideoListActivity extends BaseActivity implements ListenerTwo {
   public static final int defaultCode = 0;
   public final ExecutorService executor = Executors.newCachedThreadPool();
   /**
    * Synchronized because it is shared between the adapter on the main thread and tasks run on the
    * executor.
    */
   public final List items;
   public EventDeletedReceiver eventReceiver = null;
   public RemoteVideoAdapter adapter;
   public EventUploader videoTask;
   public String detectionId;
   public String cameraId;
   public VideoGalleryRepository binding;

   public ShowRemoteVideoListActivity() {
      this.items = Collections.synchronizedList(new ArrayList());
      this.videoTask = null;
      this.detectionId = null;
      this.cameraId = null;
   }

   @Override
   public final void onBackPressed() {
      super.onBackPressed();
      this.supportFinishAfterTransition();
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      if (AppUtils2.isArcDevice(this.getApplicationContext())) {
         this.getWindow().setFlags(1024, 1024);
      }

      super.onCreate(savedInstanceState);
      this.binding = VideoGalleryRepository.inflate(this.getLayoutInflater());
      this.setContentView((ConstraintLayout)this.binding.database);
      this.detectionId = this.getIntent().getStringExtra("detection_id");
      this.cameraId = this.getIntent().getStringExtra("camera_id");
      String date = this.getIntent().getStringExtra("date");
      this.adapter = new RemoteVideoAdapter(this.items, new FragmentPresenter(this, 2));
      byte spanCount;
      // Tablets get 3 columns and phones 2.
      if (AppUtils2.isTablet(this.getApplicationContext())) {
         spanCount = 3;
      } else {
         spanCount = 2;
      }

      GridLayoutManager layoutManager = new GridLayoutManager(this.getApplicationContext(), spanCount);
      List videoItems = this.items;
      // Gets the same list instance as the adapter, so entries it changes are what the grid shows.
      this.videoTask = new EventUploader(videoItems, (ListenerTwo) this);
      ((RecyclerView)this.binding.imageDao).setAdapter(this.adapter);
      ((RecyclerView)this.binding.imageDao).setLayoutManager(layoutManager);
      ((RecyclerView)this.binding.imageDao).setNestedScrollingEnabled(false);
      ((RecyclerView)this.binding.imageDao).setOnFlingListener(null);
      ((MaterialToolbar)this.binding.statementPool).setNavigationOnClickListener(new ClickDispatcher(this, 8));
      ((MaterialToolbar)this.binding.statementPool).setOnMenuItemClickListener(new ServiceDispatcher(20));
      ((MaterialToolbar)this.binding.statementPool).setTitle(Html.fromHtml("<b>" + date + "</b>"));
      RecyclerView.ItemAnimator itemAnimator = ((RecyclerView)this.binding.imageDao).getItemAnimator();
      // Throws a NullPointerException if the RecyclerView has no item animator; change animations
      // are disabled so updated items don't flash.
      Objects.requireNonNull(itemAnimator);
      ((SimpleItemAnimator)itemAnimator).setSupportsChangeAnimations(false);
      this.eventReceiver = new EventDeletedReceiver(this, 2);
      IntentFilter filter = new IntentFilter("deleted_event_videos");
      // Registered on the application context, so it must be unregistered in onDestroy or it
      // outlives the activity.
      LocalBroadcastManager.getInstance(Application.instance).registerReceiver(this.eventReceiver, filter);
      // Executing on a shut-down pool would throw RejectedExecutionException.
      if (!this.executor.isShutdown()) {
         this.executor.execute(new LoadVideosTask(this, 0));
      }

   }

   @Override
   public final void onDestroy() {
      // The superclass runs first, then the receiver, threads and references are released.
      super.onDestroy();
      if (this.eventReceiver != null) {
         try {
            LocalBroadcastManager.getInstance(Application.instance).unregisterReceiver(this.eventReceiver);
         } catch (Exception e) {
            e.printStackTrace();
         }

         this.eventReceiver = null;
      }

      if (!this.executor.isShutdown()) {
         // Interrupts any running load task and drops queued ones.
         this.executor.shutdownNow();
      }

      if (this.videoTask != null) {
         this.videoTask.refreshEvents();
         this.videoTask = null;
      }

      this.items.clear();
      this.adapter = null;
      this.binding = null;
   }
}

/*
 * Plays a cloud-stored event video in an ExoPlayer view and offers saving it to the device gallery
 * or deleting it from the options menu. onCreate builds the player, attaches the
 * RemoteVideoListener and starts a MultiTaskCallback on the shared executor with the camera,
 * detection and start-video ids from the intent. Background work goes through that executor, while
 * the main-looper handler, dialog, player and shared video cache are all torn down in onDestroy.
 * The save path may first ask for storage permission, and onRequestPermissionsResult re-enters it
 * once the flag is refreshed.
 */
package com.velvetro.eye.cloud_gallery;


import androidx.appcompat.app.ActionBar;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.AlertDialogBuilder;
import app.core.AppFlags;
import app.core.AppUtils2;
import app.core.BaseActivity;
import app.core.BufferAllocator;
import app.core.BufferPool;
import app.core.CacheDatabase;
import app.core.CacheFactoryProvider;
import app.core.CacheFlushException;
import app.core.CacheIndexWriter;
import app.core.CacheLogger;
import app.core.ClickCallback;
import app.core.ConfigReader;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.SimpleExoPlayer;
import app.core.DialogDismissListener;
import app.core.ErrorLogger;
import app.core.EventUploader;
import app.core.EventVideoStore;
import app.core.FileLoadException;
import app.core.LoadControlFactory;
import app.core.CallbackHandler;
import app.core.MultiTaskCallback;
import app.core.ProviderFactory3;
import app.core.RemoteVideoListener;
import app.core.RendererFactory;
import app.core.TaskRunner2;
import app.core.VideoCache;
import app.core.VideoDialogClickListener;

import okhttp3.HttpUrl;

public final class RemoteVideoPlayer extends BaseActivity {
   /**
    * Not assigned anywhere in this class; other code reads or sets it directly.
    */
   public String cloudToken;
   public SimpleExoPlayer player;
   /**
    * Bound to the looper of the thread that constructs the activity, so posted work runs there;
    * onDestroy drops every pending message.
    */
   public final Handler mainHandler;
   public final ExecutorService executor;
   /**
    * Raw list shared with other code; it is only cleared here, in onDestroy.
    */
   public final ArrayList items;
   public int index;
   public Dialog dialog;
   public EventUploader saveTask;
   public int playbackState;
   public CacheFactoryProvider cache;
   public EventVideoStore binding;
   public static final int defaultIndex = 0;
   public String cloudEndpoint;
   public RemoteVideoPlayer() {
      this.mainHandler = new Handler(Looper.myLooper());
      this.executor = Executors.newCachedThreadPool();
      this.items = new ArrayList();
      this.index = 0;
      this.dialog = null;
      this.saveTask = null;
   }

   public static String buildCloudVideoUrl(String accessToken, String cameraId, String videoId, String detectionId) {
      String endpoint = ConfigReader.get("APP_ENDPOINT");
      if (endpoint == null) {
         return null;
      }

      HttpUrl.Builder builder = new HttpUrl.Builder();
      builder.scheme("https");
      builder.host(endpoint);
      // 443 is the https default, so OkHttp leaves the port out of the string.
      builder.port(443);
      builder.addQueryParameter("V", AppUtils2.getAppVersion());
      builder.addQueryParameter("access_token", accessToken);
      builder.addQueryParameter("camera_id", cameraId);
      builder.addQueryParameter("video_id", videoId);
      builder.addQueryParameter("detection_id", detectionId);
      String[] pathSegments = {"app", "api", "cloud", "events", "download", "video", "event"};
      // The loop bound 7 equals the number of segments above, so adding a segment means raising it
      // too.
      for (int i = 0; i < 7; i++) {
         builder.addPathSegment(pathSegments[i]);
      }
      return builder.build().toString();
   }

   /**
    * On API 28 and below, writing to shared storage needs the storage permission, so without it a
    * dialog is shown and nothing is saved yet. On newer versions the check is skipped and the save
    * task is queued straight away.
    */
   public final void saveToGallery() {
      try {
         if (Build.VERSION.SDK_INT <= 28) {
            // Re-reads the permission state so a grant made since the last refresh is seen.
            AppFlags.refresh(this.getApplicationContext());
            if (!AppFlags.storagePermissionGranted) {
               AlertDialogBuilder builder = new AlertDialogBuilder(this);
               builder.setTitle("STORAGE PERMISSION");
               builder.params.message = "Please allow this app to write to the external storage to save the video in the gallery";
               builder.setPositiveButton("grant permission", new VideoDialogClickListener(this, 1));
               builder.setNegativeButton("cancel", new DialogDismissListener(13));
               builder.show();
               return;
            }
         }

         CallbackHandler task = new CallbackHandler(this, 11);
         // Runs on the activity's executor; the catch below only covers failures while building or
         // scheduling the task.
         TaskRunner2.runAsync(task, this.executor);
      } catch (Exception e) {
         e.printStackTrace();
         Toast.makeText(this.getApplicationContext(), "Failed to save to the device gallery!", Toast.LENGTH_SHORT).show();
         FirebaseCrashlytics.getInstance().recordException(e);
      }
   }

   /**
    * Phones only: on ARC devices and tablets the action bar is left visible in every orientation.
    */
   public final void hideSupportActionBar() {
      if (!AppUtils2.isArcDevice(this.getApplicationContext())) {
         if (!AppUtils2.isTablet(this.getApplicationContext())) {
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null && actionBar.isShowing()) {
               actionBar.hide();
            }

         }
      }
   }

   @Override
   public final void onBackPressed() {
      // Finishing first ensures the activity closes even if the superclass back handling does
      // something else.
      this.finish();
      super.onBackPressed();
   }

   @Override
   public final void onConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
      // Orientation 2 is landscape and 1 is portrait. Resize mode 0 fits the whole video inside
      // the view, and mode 1 fixes the width and lets the height follow the aspect ratio.
      if (configuration.orientation == 2) {
         ((StyledPlayerView)this.binding.imageDir).setResizeMode(0);
         this.hideSupportActionBar();
      } else if (configuration.orientation == 1) {
         ((StyledPlayerView)this.binding.imageDir).setResizeMode(1);
         ActionBar actionBar = this.getSupportActionBar();
         if (actionBar != null && !actionBar.isShowing()) {
            actionBar.show();
         }
      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      if (AppUtils2.isArcDevice(this.getApplicationContext())) {
         // Flag 1024 is FLAG_FULLSCREEN; it must be set before super.onCreate and setContentView
         // so the window starts without a status bar.
         this.getWindow().setFlags(1024, 1024);
      }

      super.onCreate(savedInstanceState);
      this.binding = EventVideoStore.inflate(this.getLayoutInflater());
      this.setContentView((ConstraintLayout)this.binding.eventList);
      ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setTitle("");
         actionBar.setSubtitle("Back");
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      // Any orientation other than portrait, including undefined, hides the bar.
      if (this.getResources().getConfiguration().orientation != 1) {
         this.hideSupportActionBar();
      }

      ((AppCompatImageView)this.binding.imageStore).setVisibility(View.GONE);
      String detectionId = this.getIntent().getStringExtra("detectionId");
      String cameraId = this.getIntent().getStringExtra("cameraId");
      String startVideoId = this.getIntent().getStringExtra("startVideoId");
      this.cache = new CacheFactoryProvider(this.getApplicationContext());
      // These property checks use the same 1024 and 32768 buffer values that go to the
      // LoadControlFactory constructor below, so the two places must change together.
      LoadControlFactory.setProperty(1024, "bufferForPlaybackMs", "0", 0);
      LoadControlFactory.setProperty(1024, "bufferForPlaybackAfterRebufferMs", "0", 0);
      LoadControlFactory.setProperty(1024, "minBufferMs", "bufferForPlaybackMs", 1024);
      LoadControlFactory.setProperty(1024, "minBufferMs", "bufferForPlaybackAfterRebufferMs", 1024);
      LoadControlFactory.setProperty(32768, "maxBufferMs", "minBufferMs", 1024);
      BufferAllocator allocator = new BufferAllocator(1024);
      RendererFactory rendererFactory = new RendererFactory(this);
      rendererFactory.extensionRendererMode = 2;
      SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(this, new ClickCallback(rendererFactory, 1), new ProviderFactory3(this, 2));
      LoadControlFactory loadControl = new LoadControlFactory(allocator, 1024, 32768, 1024, 1024);
      // The builder may be built only once; checkState guards each mutation, and setting built
      // afterwards blocks any later reuse.
      TaskRunner2.checkState(!builder.built);
      builder.trackSelectorFactory = new ClickCallback(loadControl, 0);
      TaskRunner2.checkState(!builder.built);
      builder.built = true;
      this.player = new SimpleExoPlayer(builder);
      ((StyledPlayerView)this.binding.imageDir).setShutterBackgroundColor(0);
      ((StyledPlayerView)this.binding.imageDir).setPlayer(this.player);
      ((StyledPlayerView)this.binding.imageDir).setAlpha(0.0F);
      if (this.getResources().getConfiguration().orientation == 2) {
         ((StyledPlayerView)this.binding.imageDir).setResizeMode(0);
      } else {
         ((StyledPlayerView)this.binding.imageDir).setResizeMode(1);
      }

      this.player.setAudioAttributes(AudioAttributes.DEFAULT);
      this.player.setPlayWhenReady(true);
      // Repeat mode 1 is REPEAT_MODE_ONE, which loops the current item.
      this.player.setRepeatMode(1);
      // Prepared before any media item is added here, and playWhenReady makes playback start as
      // soon as media is available.
      this.player.prepare();
      SimpleExoPlayer currentPlayer = this.player;
      RemoteVideoListener listener = new RemoteVideoListener(this);
      // The listener is added straight to the player's listener list instead of through
      // addListener.
      currentPlayer.listeners.add(listener);
      // The intent extras may be null; they are passed through unchanged.
      TaskRunner2.runAsync(new MultiTaskCallback(this, cameraId, detectionId, startVideoId, 6), this.executor);
      Bundle analyticsBundle = new Bundle();
      analyticsBundle.putString("info", "showing_cloud_video");
      AppUtils2.logAnalyticsEvent(analyticsBundle);
   }

   @Override
   public final boolean onCreateOptionsMenu(Menu menu) {
      try {
         // Item id 1 is the save action and id 2 the delete action; onOptionsItemSelected
         // dispatches on these ids.
         menu.add(0, 1, 0, "");
         MenuItem saveItem = menu.getItem(0);
         SpannableString saveTitle = new SpannableString("Save To Gallery");
         // -16777216 is 0xFF000000, opaque black, applied over the whole title.
         saveTitle.setSpan(new ForegroundColorSpan(-16777216), 0, saveTitle.length(), 0);
         saveItem.setTitle(saveTitle);
         if (RemoteGalleryActivity.deleteAllowed) {
            menu.add(0, 2, 0, "");
            // Index 1 relies on the save item having been added first, at index 0.
            MenuItem deleteItem = menu.getItem(1);
            SpannableString deleteTitle = new SpannableString("Delete Video");
            deleteTitle.setSpan(new ForegroundColorSpan(-16777216), 0, deleteTitle.length(), 0);
            deleteItem.setTitle(deleteTitle);
         }
      } catch (Exception e) {
         ErrorLogger.log(e, e);
      }

      // Returns true even after an exception, so a partly built menu is still shown.
      return true;
   }

   @Override
   public final void onDestroy() {
      // Teardown order: UI dialog, queued main-thread work, background threads, then the player
      // and cache, so no pending task runs against released objects.
      if (this.dialog != null) {
         this.dialog.cancel();
         this.dialog = null;
      }

      if (this.mainHandler != null) {
         this.mainHandler.removeCallbacksAndMessages(null);
      }

      if (this.executor != null && !this.executor.isShutdown()) {
         // shutdownNow interrupts running tasks and drops queued ones.
         this.executor.shutdownNow();
      }

      if (this.saveTask != null) {
         this.saveTask.refreshEvents();
         this.saveTask = null;
      }

      if (this.player != null) {
         this.player.pause();
         this.player.stop();
         // Integer.MAX_VALUE as the end index removes every media item whatever the playlist
         // length.
         this.player.removeMediaItems(0, Integer.MAX_VALUE);
         this.player.release();
         this.player = null;
      }

      if (this.cache != null) {
         CacheFactoryProvider cacheProvider = this.cache;
         // release the shared video cache and persist its index
         VideoCache sharedCache = CacheFactoryProvider.sharedCache;
         if (sharedCache != null) {
            // Locking on the shared cache and checking released makes a second release a no-op.
            synchronized(sharedCache) {
               if (!sharedCache.released) {
                  sharedCache.listeners.clear();
                  // Spans are pruned before the index is stored, so the saved index does not list
                  // removed spans.
                  sharedCache.removeStaleSpans();
                  try {
                     sharedCache.contentIndex.store();
                  } catch (IOException e) {
                     CacheLogger.logError("Storing index file failed", e);
                  } finally {
                     // In finally so the directory lock is dropped and released set even when
                     // storing the index fails.
                     File cacheDir = sharedCache.cacheDir;
                     synchronized(VideoCache.class) {
                        // Removing the absolute path from the static set frees the directory for a
                        // later cache instance.
                        VideoCache.lockedCacheDirs.remove(cacheDir.getAbsoluteFile());
                     }
                     sharedCache.released = true;
                  }
               }
            }
            // Cleared after release so the static field no longer refers to a released cache.
            CacheFactoryProvider.sharedCache = null;
         }

         ((CacheDatabase)cacheProvider.databaseProvider).close();

         try {
            ((BufferPool)cacheProvider.bufferPool).close();
         } catch (FileLoadException e) {
            e.printStackTrace();
         }

         try {
            CacheIndexWriter indexWriter = (CacheIndexWriter)cacheProvider.cacheKeyFactory;
            if (indexWriter.cache != null) {
               try {
                  indexWriter.flushIndex();
               } catch (IOException e) {
                  // The wrapped exception is caught by the outer catch below and only printed, so
                  // teardown continues.
                  throw new CacheFlushException(e);
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         this.cache = null;
      }

      this.items.clear();
      this.binding = null;
      super.onDestroy();
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == android.R.id.home) {
         this.onBackPressed();
         return true;
      } else {
         // After the delete dialog is shown, control still falls through to the superclass call
         // below.
         if (item.getItemId() == 2) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle("DELETE VIDEO");
            builder.params.message = "Are you sure you want to delete the current video event? You will NOT be able to recover it once deleted!";
            builder.setPositiveButton("DELETE", new VideoDialogClickListener(this, 0));
            builder.setNegativeButton("CANCEL", new DialogDismissListener(12));
            builder.show();
         } else if (item.getItemId() == 1) {
            this.saveToGallery();
            return true;
         }

         return super.onOptionsItemSelected(item);
      }
   }

   @Override
   public final void onPause() {
      super.onPause();
      // player is non-null here because it is only cleared in onDestroy, which follows onPause.
      this.player.pause();
   }

   @Override
   public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Only request code 101 is handled. On a grant, saveToGallery runs again from the start and
      // re-checks the refreshed flag.
      if (101 == requestCode) {
         AppFlags.refresh(this.getApplicationContext());
         if (AppFlags.storagePermissionGranted) {
            this.saveToGallery();
         } else {
            Toast.makeText(this.getApplicationContext(), "Permission Denied!", Toast.LENGTH_LONG).show();
         }
      }

   }
}

/*
 * Runs many unrelated jobs from one switch: UI follow-ups, a looper shutdown, a network recheck, a
 * store-page version lookup, a frame-saving loop and camera database writes. All three fields are
 * final, so a built task always repeats the same job. Kinds 17 and 18 read the camera id from
 * argument and write through insert, which wraps each write in a transaction. Some kinds change
 * state held by their target, such as a layout's touchMode or a worker's active flag.
 */
package app.core;

import android.os.Bundle;
import android.os.Looper;

import androidx.room.EntityInsertionAdapter;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.Application;
import com.velvetro.eye.camera_signaling.CameraSettingsResponse;
import com.velvetro.eye.databases.CameraDevicesDatabase;
import com.velvetro.eye.databases.CameraStatistics;
import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;
import com.velvetro.eye.live_monitoring.ZoomableFrameLayout;
import com.velvetro.eye.receivers.NetworkStateReceiver;
import com.velvetro.eye.recording.VideoRecorderService;
import com.velvetro.eye.settings.CameraSettings;
import com.velvetro.eye.settings.SettingsRow;
import com.velvetro.eye.settings.SettingsSection;

import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;

import org.jsoup.Connection;
import org.jsoup.Connection.Request;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Collector;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;

/**
 * One Runnable for many jobs: kind picks the action, and target must be the type that kind casts
 * it to, or run() throws ClassCastException. Any kind above 12 but 17 and 18 treats target as a
 * SettingsSection.
 */
public final class BackgroundTask implements Runnable {
   /**
    * Values 0 to 12, 17 and 18 have their own branch. Every other value, negative ones included,
    * falls through to the default.
    */
   public final int kind;
   public final Object target;
   /**
    * Null unless the three-argument constructor set it; only kinds 17 and 18 read it, as a camera
    * id String.
    */
   public final Object argument;

   @Override
   public final void run() {
      switch (kind) {
         case 0:
            {
               // The live view's banner failed to load and leaves its container.
               LiveMonitoringActivity activity = ((LiveMonitoringHolder) this.target).activity;
               activity.viewBinding.adContainer.removeView(activity.adView);
               return;
            }
         case 1:
            {
               ZoomableFrameLayout layout = (ZoomableFrameLayout) this.target;
               // back to the default mode once no longer zoomed in
               if (layout.scale <= 1.0F) {
                  layout.touchMode = 1;
               }
               return;
            }
         case 2:
            {
               ZoomableFrameLayout layout = ((ZoomAnimationListener) this.target).layout;
               // This is the same reset as kind 1, reached through the animation listener's
               // layout: scale 1.0 sets touchMode to 1, while scale 1.5 leaves it unchanged.
               if (layout.scale <= 1.0F) {
                  layout.touchMode = 1;
               }
               return;
            }
         case 3:
            {
               SessionWatcher watcher = (SessionWatcher) this.target;
               // When the activity is finishing, neither the dialog nor the analytics event
               // happens.
               if (!watcher.activity.isFinishing()) {
                  AlertDialogBuilder builder = new AlertDialogBuilder(watcher.activity);
                  builder.setTitle("SIGNED OUT");
                  AlertParams params = builder.params;
                  params.message = "You have been Kicked by the Account Owner. Please Sign in again.";
                  params.iconId = android.R.drawable.stat_sys_warning;
                  params.cancelable = false;
                  params.onCancelListener = new DialogListener(watcher, 2);
                  builder.setPositiveButton("GOT IT", new ButtonListener(27));
                  builder.show();
                  Bundle bundle = new Bundle();
                  bundle.putString("info", "user_kicked");
                  AppUtils2.logAnalyticsEvent(bundle);
               }
               return;
            }
         case 4:
            {
               LooperThread thread = (LooperThread) this.target;
               // Quits the looper of whichever thread runs this task, so this kind must run on the
               // looper thread itself. On a thread without a looper, requireNonNull throws
               // NullPointerException.
               Looper looper = Looper.myLooper();
               Objects.requireNonNull(looper);
               // quitSafely still delivers messages that are already due. Afterwards the handler's
               // pending callbacks are removed and the field is cleared.
               looper.quitSafely();
               thread.handler.removeCallbacksAndMessages(null);
               thread.handler = null;
               return;
            }
         case 5:
            StatusReporter.report((String) this.target);
            return;
         case 6:
            {
               CallbackHandler listener = (CallbackHandler) this.target;
               String latestVersion = null;
               boolean updateAvailable = false;
               try {
                  Connection connection = StoreClient.connect();
                  Request request = connection.request();
                  // 30000 ms is a 30-second timeout.
                  request.timeout(30000);
                  connection.request().header("User-Agent",
                        "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                  connection.request().header("Referer", "http://www.google.com");
                  // A network failure throws IOException, which the catch below prints, and
                  // latestVersion stays null.
                  Document document = connection.get();
                  Evaluator matcher = new Evaluator.ContainsText("Current Version");
                  Elements matches = new Elements();
                  matches.addAll(Collector.collect(matcher, document));
                  // Each child of each matching element overwrites latestVersion. The text kept is
                  // therefore the last child of the last match in document order; with no match it
                  // stays null.
                  for (Element element : (Iterable<Element>) matches) {
                     element.children();
                     Iterator iterator = element.children().iterator();
                     while (iterator.hasNext()) {
                        latestVersion = ((Element) iterator.next()).text();
                     }
                  }
               } catch (IOException e) {
                  e.printStackTrace();
               } finally {
                  // compare the published version with the installed one as plain numbers
                  try {
                     // When the value is null or empty there is no comparison, and updateAvailable
                     // stays false.
                     if (latestVersion != null && !latestVersion.isEmpty()) {
                        // Dashes, "debug", "beta" and dots are stripped before parsing: "2.2.0"
                        // becomes "220" and the installed "2.1.0" becomes "210", so 210 < 220
                        // reports an update.
                        String latest = latestVersion.replaceAll("-", "").replaceAll("debug", "").replaceAll("beta", "").replaceAll("\\.", "");
                        String current = "2.1.0".replaceAll("-", "").replaceAll("debug", "").replaceAll("beta", "").replaceAll("\\.", "");
                        // The "Varies with device" test comes first, so that text is never parsed.
                        // Any other non-numeric text makes parseFloat throw NumberFormatException,
                        // which the catch handles with updateAvailable left false.
                        if (!latest.equalsIgnoreCase("Varies with device") && Float.parseFloat(current) < Float.parseFloat(latest)) {
                           updateAvailable = true;
                        }
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  } finally {
                     // This is the innermost finally, so the listener hears the result once the
                     // lookup starts, even after a failed fetch or parse.
                     listener.updateAboutApp(updateAvailable);
                  }
               }
               return;
            }
         case 7:
            ((ScheduledCall) this.target).action.invoke();
            return;
         case 8:
            {
               NetworkStateReceiver receiver = (NetworkStateReceiver) this.target;
               // With no listener there is no check and no wait.
               if (receiver.listener != null) {
                  boolean connected = AppUtils2.isNetworkAvailable();
                  if (!connected) {
                     // give the connection a second to settle before checking again
                     try {
                        // Blocks the running thread for one second. An interrupt cuts the wait
                        // short and is printed, and the recheck still runs.
                        Thread.sleep(1000L);
                     } catch (InterruptedException e) {
                        e.printStackTrace();
                     }
                     connected = AppUtils2.isNetworkAvailable();
                  }
                  if (connected) {
                     // Exactly one of the two callbacks fires, based on the second check when the
                     // first one failed.
                     receiver.listener.onConnected();
                  } else {
                     receiver.listener.onDisconnected();
                  }
               }
               return;
            }
         case 9:
            {
               CloudStorage worker = (CloudStorage) this.target;
               // Keeps taking frames from the queue until active is false.
               while (worker.active) {
                  // Thread.interrupted clears the flag, so the stop is kept in active instead.
                  if (Thread.interrupted()) {
                     worker.active = false;
                     break;
                  }
                  try {
                     FrameRecord item = (FrameRecord) worker.frameQueue.poll();
                     // A null item or an item without data is skipped, but it still counts as a
                     // pass.
                     if (item != null && item.data != null) {
                        worker.saveFrame(item);
                     }
                  } catch (Exception e) {
                     // A failing frame is printed and recorded with Crashlytics, then the loop
                     // continues with the next item.
                     e.printStackTrace();
                     FirebaseCrashlytics.getInstance().recordException(e);
                  } finally {
                     // Called after every pass, including empty polls and failures.
                     CloudStorage.pauseBriefly();
                  }
               }
               return;
            }
         case 10:
            ((VideoRecorderService) this.target).checkRecording();
            return;
         case 11:
            {
               CameraSettings.CameraSettingsFragment fragment = (CameraSettings.CameraSettingsFragment) this.target;
               // ready takes the result of the local subscription check.
               fragment.ready = BillingUtils.hasValidLocalSubscription();
               return;
            }
         case 12:
            ((SettingsRow) this.target).listener.onChanged();
            return;
         case 17:
            {
               // Statistics a camera sent: they replace its stored row (one per camera id).
               CameraStatistics statistics = (CameraStatistics) this.target;
               // argument must be a String, or the cast throws ClassCastException.
               statistics.setCameraId(AppUtils.reencodeString((String) this.argument));
               insert(CameraDevicesDatabase.getInstance(Application.instance).cameraDao().deviceDao, statistics);
               return;
            }
         case 18:
            {
               // A camera's settings: the stored camera takes them over.
               CameraSettingsResponse response = (CameraSettingsResponse) this.target;
               CameraSettings2 camera = AppUtils.getCameraById(Application.instance, (String) this.argument);
               // An unknown id writes nothing.
               if (camera == null) {
                  return;
               }
               // Every setting from the response overwrites the stored camera's field, whether it
               // changed or not.
               camera.cameraName = response.getCameraName();
               camera.cameraEnabled = response.getCameraEnabled();
               camera.autoNightVision = response.getAutoNightVision();
               camera.sendEmailAlerts = response.getEmailAlerts();
               camera.alertMotionDetection = response.getAlertOnMotion();
               camera.alertPowerSupply = response.getAlertPowerSupply();
               camera.alertLowBattery = response.getAlertOnLowBattery();
               camera.pauseDetectionOnMoving = response.getPauseOnMoving();
               camera.playAlarmSound = response.getPlayAlarmSound();
               camera.recordVideoAudio = response.getRecordVideoAudio();
               camera.ledFlashOnDetection = response.getLedFlashOnDetection();
               camera.liveAudio = response.getLiveAudio();
               camera.fullAccess = response.getFullAccess();
               camera.motionSensitivity = response.getMotionSensitivity();
               camera.alarmSound = response.getAlarmSound();
               camera.videoQuality = response.getVideoQuality();
               camera.imageQuality = response.getImageQuality();
               camera.storageIndex = response.getStorageIndex();
               // getCameraById hands the id back decoded: the row is stored under its encoded form.
               camera.cameraId = AppUtils.reencodeString(camera.cameraId);
               insert(CameraDevicesDatabase.getInstance(Application.instance).cameraDao().cameraDao, camera);
               return;
            }
         default:
            ((SettingsSection) this.target).adapter.refresh();
            return;
      }
   }

   /** Writes one row through a camera database adapter, which replaces the row it collides with. */
   private static void insert(Object adapter, Object row) {
      // The database object comes through the same CameraDevicesDatabase instance and dao as the
      // callers' adapters.
      AppDatabase database = (AppDatabase) CameraDevicesDatabase.getInstance(Application.instance).cameraDao().database;
      database.beginTransaction();
      try {
         ((EntityInsertionAdapter) adapter).insert(row);
         // If insert throws, this line is skipped, endTransaction then ends the transaction
         // without committing the write, and the exception leaves run().
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
      }
   }

   /**
    * Leaves argument null, so it suits every kind except 17 and 18, which need the three-argument
    * form.
    */
   public BackgroundTask(Object target, int kind) {
      this.kind = kind;
      this.target = target;
      this.argument = null;
   }

   /** Kinds 17 and 18: what a camera sent (statistics, settings) and the camera's id. */
   public BackgroundTask(int kind, Object target, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }
}

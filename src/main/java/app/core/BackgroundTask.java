package app.core;

import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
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

/**
 * One Runnable for many jobs: kind picks the action, and target must be the type that kind casts
 * it to, or run() throws ClassCastException. Any kind above 12 treats target as a SettingsSection.
 */
public final class BackgroundTask implements Runnable {
   public final int kind;
   public final Object target;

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
                  layout.mode = 1;
               }
               return;
            }
         case 2:
            {
               // Same scale rule as kind 1, applied to the layout held by the listener.
               ZoomableFrameLayout layout = ((ZoomResetListener) this.target).layout;
               if (layout.scale <= 1.0F) {
                  layout.mode = 1;
               }
               return;
            }
         case 3:
            {
               SessionWatcher watcher = (SessionWatcher) this.target;
               // No dialog is shown on a finishing activity, and the event is logged only when the
               // dialog is.
               if (!watcher.activity.isFinishing()) {
                  DialogBuilder builder = new DialogBuilder(watcher.activity);
                  builder.setTitle("SIGNED OUT");
                  AlertParams params = builder.params;
                  params.message = "You have been Kicked by the Account Owner. Please Sign in again.";
                  params.iconId = android.R.drawable.stat_sys_warning;
                  params.cancelable = false;
                  params.onCancelListener = new DialogListener(watcher, 2);
                  builder.setPositiveButton("GOT IT", new SimpleClickListener(27));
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
               // Quits the looper of whichever thread runs this task; requireNonNull throws if
               // that thread has none. quitSafely still delivers messages already due, then the
               // handler's pending work is cleared and the handler dropped.
               Looper looper = Looper.myLooper();
               Objects.requireNonNull(looper);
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
                  Request request = connection.request;
                  request.timeout = 30000;
                  connection.request.header("User-Agent",
                        "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                  connection.request.header("Referer", "http://www.google.com");
                  Document document = connection.get();
                  TextMatcher matcher = new TextMatcher("Current Version", 4);
                  ElementList matches = new ElementList();
                  ElementCollector.collect(new CollectVisitor(document, matches, matcher, 16), document);
                  // If several children match, the text of the last one wins.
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
                     if (latestVersion != null && !latestVersion.isEmpty()) {
                        // Example: "2.1.0" becomes "210", so a published "2.2.0" (220) counts as
                        // newer.
                        String latest = latestVersion.replaceAll("-", "").replaceAll("debug", "").replaceAll("beta", "").replaceAll("\\.", "");
                        String current = "2.1.0".replaceAll("-", "").replaceAll("debug", "").replaceAll("beta", "").replaceAll("\\.", "");
                        // The text "Varies with device" passes the stripping unchanged and is
                        // excluded; other non-numeric text makes parseFloat throw, caught below,
                        // leaving updateAvailable false.
                        if (!latest.equalsIgnoreCase("Varies with device") && Float.parseFloat(current) < Float.parseFloat(latest)) {
                           updateAvailable = true;
                        }
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  } finally {
                     // Runs on every path, including network or parse failures, so the listener
                     // always gets an answer.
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
               if (receiver.listener != null) {
                  boolean connected = AppUtils2.isNetworkAvailable();
                  if (!connected) {
                     // give the connection a second to settle before checking again
                     try {
                        // Blocks the running thread for up to a second; an interrupt ends the wait
                        // early and the check is repeated at once.
                        Thread.sleep(1000L);
                     } catch (InterruptedException e) {
                        e.printStackTrace();
                     }
                     connected = AppUtils2.isNetworkAvailable();
                  }
                  if (connected) {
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
               while (worker.active) {
                  // Thread.interrupted clears the flag, so the stop is kept in active instead.
                  if (Thread.interrupted()) {
                     worker.active = false;
                     break;
                  }
                  try {
                     FrameRecord item = (FrameRecord) worker.frameQueue.poll();
                     // Items with a null payload are discarded without processing.
                     if (item != null && item.data != null) {
                        worker.saveFrame(item);
                     }
                  } catch (Exception e) {
                     // A failing item is reported and the loop moves on to the next poll.
                     e.printStackTrace();
                     FirebaseCrashlytics.getInstance().recordException(e);
                  } finally {
                     // Called after every poll, even when nothing was processed or processing
                     // threw.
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
               fragment.ready = BillingUtils.hasValidLocalSubscription();
               return;
            }
         case 12:
            ((SettingsRow) this.target).listener.onChanged();
            return;
         default:
            ((SettingsSection) this.target).adapter.refresh();
            return;
      }
   }

   public BackgroundTask(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }
}

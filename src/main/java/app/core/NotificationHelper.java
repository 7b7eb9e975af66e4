/*
 * Static helpers post the app's general notification, set up its channel, and merge color mode
 * bits between configurations. showNotification stops early when the system has notifications
 * turned off (recording an exception to Crashlytics) or when the "notification" preference is
 * false. Otherwise it creates the channel on API 26 and above, fills a NotificationBuilder with
 * title, text, styles, icon, color and a tap PendingIntent, posts it under notificationId, then
 * vibrates the device if the "vibrate" preference allows.
 */
package app.core;
import androidx.preference.PreferenceManager;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.Application;
import com.velvetro.eye.R;

public abstract class NotificationHelper {
   /**
    * The group and channel share the id "General_1"; importance 4 is IMPORTANCE_HIGH and
    * lockscreen visibility 1 is VISIBILITY_PUBLIC. Vibration is off on the channel because
    * showNotification vibrates the device itself after posting. NotificationChannel exists only
    * from API 26, which the caller checks.
    */
   public static void createChannels(NotificationManager manager) {
      NotificationChannelGroup group = new NotificationChannelGroup("General_1", "General");
      manager.createNotificationChannelGroup(group);
      NotificationChannel channel = new NotificationChannel("General_1", "General", 4);
      channel.setLockscreenVisibility(1);
      channel.setGroup("General_1");
      channel.enableVibration(false);
      manager.createNotificationChannel(channel);
   }

   // Copies into the delta the color mode bits (wide gamut: 0x3, HDR: 0xc) that differ between the two configurations.
   public static void mergeColorMode(Configuration base, Configuration updated, Configuration delta) {
      int baseGamut = base.colorMode & 3;
      int updatedGamut = updated.colorMode & 3;
      // Example: gamut bits 0x1 in base and 0x2 in updated set 0x2 in delta; equal HDR bits leave
      // delta's HDR bits as they were, since bits are only ORed in.
      if (baseGamut != updatedGamut) {
         delta.colorMode |= updatedGamut;
      }

      int baseHdr = base.colorMode & 12;
      int updatedHdr = updated.colorMode & 12;
      if (baseHdr != updatedHdr) {
         delta.colorMode |= updatedHdr;
      }

   }

   public static void showNotification(String title, String text, String bigText, Bitmap picture, Intent intent, int notificationId, NotificationAction action, Context context) {
      NotificationManager manager = (NotificationManager)context.getSystemService("notification");
      int sdkInt = Build.VERSION.SDK_INT;
      // areNotificationsEnabled exists only from API 24, so older devices skip this check.
      if (sdkInt >= 24 && !manager.areNotificationsEnabled()) {
         System.out.println("Notification are DISABLED by user!");
         FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
         Exception exception = new Exception("User has DISABLED notification for this app!");
         crashlytics.recordException(exception);
         // The analytics user id is set only when FirebaseAuth has a signed-in user id.
         if (FirebaseAuth.getInstance().getUid() != null) {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(Application.instance);
            analytics.setUserId(FirebaseAuth.getInstance().getUid());
         }
      } else if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notification", AppUtils2.canPostNotifications())) {
         System.out.println("User has DISABLED notification!");
      } else {
         String channelId;
         if (sdkInt >= 26) {
            createChannels(manager);
            channelId = "General_1";
         } else {
            // Channels do not exist below API 26, so an empty channel id is passed.
            channelId = "";
         }

         NotificationBuilder builder = new NotificationBuilder(context, channelId);
         // defaults -1 is DEFAULT_ALL (sound, vibration, lights), and flag 1 is FLAG_SHOW_LIGHTS.
         builder.notification.defaults = -1;
         builder.notification.flags |= 1;
         builder.contentTitle = NotificationBuilder.toTextHolder(title);
         builder.contentText = NotificationBuilder.toTextHolder(text);
         builder.importance = 3;
         builder.setFlag(16, true);
         builder.priority = 1;
         builder.visibility = 2;
         NotificationStyle textStyle = new NotificationStyle();
         textStyle.bigText = NotificationBuilder.toTextHolder(bigText);
         builder.setStyle(textStyle);
         PendingIntent pendingIntent;
         if (intent != null) {
            // The id is added under "notification_id" before the PendingIntent is made, so the
            // extra is part of it.
            intent.putExtra("notification_id", notificationId);
            if (sdkInt >= 23) {
               // 335544320 is FLAG_CANCEL_CURRENT | FLAG_IMMUTABLE; FLAG_IMMUTABLE exists only
               // from API 23, so older versions pass FLAG_CANCEL_CURRENT alone.
               pendingIntent = PendingIntent.getActivity(context, 0, intent, 335544320);
            } else {
               pendingIntent = PendingIntent.getActivity(context, 0, intent, 268435456);
            }

            builder.contentIntent = pendingIntent;
            if (action != null) {
               // The action shares the same PendingIntent as a tap on the notification body.
               action.actionIntent = pendingIntent;
               builder.actions.add(action);
            }
         } else {
            // Without an intent, a tap opens the app's launch activity, with FLAG_IMMUTABLE
            // (67108864) from API 23 and no flags before it.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (sdkInt >= 23) {
               pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, 67108864);
            } else {
               pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, 0);
            }

            builder.contentIntent = pendingIntent;
         }

         builder.notification.icon = R.drawable.ic_notification;
         builder.color = ContextCompat.getColor(context, R.color.main_background_color);
         if (picture != null) {
            builder.setLargeIcon(picture);
            BigPictureStyle pictureStyle = new BigPictureStyle();
            pictureStyle.picture = picture;
            pictureStyle.summaryText = NotificationBuilder.toTextHolder(bigText);
            pictureStyle.summaryTextSet = true;
            // setStyle is called again with the picture style, whose summary text also takes
            // bigText.
            builder.setStyle(pictureStyle);
         }

         builder.notification.vibrate = null;
         // 1 is Notification.DEFAULT_SOUND.
         builder.build().defaults |= 1;
         manager.notify(notificationId, builder.build());
         // From API 26 the pattern comes from PlatformCompat.longVibration, while older versions
         // vibrate for 1000 ms; both happen only when the "vibrate" preference, default true, is
         // on.
         if (sdkInt >= 26) {
            if (PreferenceManager.getDefaultSharedPreferences(Application.instance).getBoolean("vibrate", true)) {
               ((Vibrator)Application.instance.getSystemService("vibrator")).vibrate(PlatformCompat.longVibration());
            }
         } else if (PreferenceManager.getDefaultSharedPreferences(Application.instance).getBoolean("vibrate", true)) {
            ((Vibrator)Application.instance.getSystemService("vibrator")).vibrate(1000L);
         }

      }
   }
}

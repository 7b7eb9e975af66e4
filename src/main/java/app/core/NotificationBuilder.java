/*
 * Collects a notification's parts, then turns them into a Notification through
 * NotificationCompat.Builder, adding the actions and the expanded style. The icon, ticker,
 * vibration, sound, defaults and flags live on the plain notification field; everything else lives
 * in this class's own fields. build() reads all of them only when called, so callers set them
 * first and call build() last.
 */
package app.core;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

/**
 * The app's notification builder: the parts of a notification as the app sets them (the icon,
 * defaults, flags, vibration and ticker in notification), built into a Notification by
 * NotificationCompat.Builder.
 */
public class NotificationBuilder {
    /**
     * The cap limitLength applies, in characters.
     */
    private static final int MAX_TEXT_LENGTH = 5120;

    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public int importance;
    public int priority;
    public int visibility;
    public int color;
    public boolean silent;
    /** The group alert behaviour (NotificationCompat.GROUP_ALERT_*). */
    public int displayMode;
    public Bitmap largeIcon;
    public Object style;
    public final ArrayList<NotificationAction> actions = new ArrayList<>();

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        // The time shown defaults to the moment the builder is made.
        notification.when = System.currentTimeMillis();
        // -1 is the platform's value for the default stream.
        notification.audioStreamType = -1;
    }

    /** Texts past 5120 characters are cut there, as the system would. */
    public static CharSequence limitLength(CharSequence text) {
        // Null passes through. For example, 6000 characters come back as the first 5120, while
        // 5120 or fewer come back unchanged.
        if (text != null && text.length() > MAX_TEXT_LENGTH) {
            return text.subSequence(0, MAX_TEXT_LENGTH);
        }
        return text;
    }

    public static CharSequence toTextHolder(CharSequence text) {
        return limitLength(text);
    }

    public static CharSequence trimText(CharSequence text) {
        return limitLength(text);
    }

    /**
     * Sets or clears only the bits of mask. For example, value false with FLAG_AUTO_CANCEL removes
     * that bit and keeps any others.
     */
    public void setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    /** A NotificationStyle (big text) or a BigPictureStyle. */
    public void setStyle(Object style) {
        this.style = style;
    }

    public void setLargeIcon(Bitmap icon) {
        this.largeIcon = icon;
    }

    public void setSound(Uri sound) {
        notification.sound = sound;
        // Tags the sound as notification sonification for the platform's audio handling.
        notification.audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
    }

    public Notification build() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setPriority(priority)
                .setVisibility(visibility)
                .setColor(color)
                .setLargeIcon(largeIcon)
                .setTicker(notification.tickerText)
                .setVibrate(notification.vibrate)
                .setSound(notification.sound)
                .setSilent(silent)
                .setGroupAlertBehavior(displayMode)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Zero means no defaults were asked for, so the builder's own defaults are left alone.
        if (notification.defaults != 0) {
            builder.setDefaults(notification.defaults);
        }
        // Actions are added in list order.
        for (NotificationAction action : actions) {
            builder.addAction(action.iconResource, action.title, action.actionIntent);
        }
        // Any other style object, or null, leaves the notification without an expanded style.
        if (style instanceof NotificationStyle) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(((NotificationStyle) style).bigText));
        } else if (style instanceof BigPictureStyle) {
            BigPictureStyle picture = (BigPictureStyle) style;
            NotificationCompat.BigPictureStyle bigPicture = new NotificationCompat.BigPictureStyle().bigPicture(picture.picture);
            // Summary text is applied only when summaryTextSet is true.
            if (picture.summaryTextSet) {
                bigPicture.setSummaryText(picture.summaryText);
            }
            builder.setStyle(bigPicture);
        }
        Notification built = builder.build();
        // Only auto-cancel and ongoing were handed to the builder, so any other bits set with
        // setFlag are ORed back onto the result here.
        built.flags |= notification.flags;
        return built;
    }
}

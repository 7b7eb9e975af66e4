/*
 * Posts notifications through NotificationHelper under Robolectric and reads them back through the
 * shadow NotificationManager. One test checks the posted notification's channel, texts and
 * auto-cancel flag. The other turns the "notification" preference off and expects nothing to be
 * posted. The ids 7 and 8 are the keys each test looks up or counts under.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.preference.PreferenceManager;

import com.velvetro.eye.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * Robolectric's shadow records each notify call, so tests can fetch notifications by id or
     * count them.
     */
    private ShadowNotificationManager notifications() {
        return Shadows.shadowOf((NotificationManager) Application.instance.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** A pushed alert becomes a notification on the General channel, with its title and text. */
    @Test
    public void alertIsPostedWithItsTexts() {
        NotificationHelper.showNotification("Motion detected", "Front door", "Front door saw motion", null, null, 7, null, Application.instance);

        Notification posted = notifications().getNotification(7);
        assertEquals("General_1", posted.getChannelId());
        assertEquals("Motion detected", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // EXTRA_TEXT holds the second argument, "Front door", not the longer third one.
        assertEquals("Front door", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // FLAG_AUTO_CANCEL means tapping the notification dismisses it.
        assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    }

    /** With the app's notification setting off, nothing is posted. */
    @Test
    public void settingOffPostsNothing() {
        // commit() writes at once, so NotificationHelper already reads false on the next line.
        PreferenceManager.getDefaultSharedPreferences(Application.instance).edit().putBoolean("notification", false).commit();

        NotificationHelper.showNotification("Motion detected", "Front door", "Front door", null, null, 8, null, Application.instance);

        // size() counts every posted notification, so this also shows that nothing went out under
        // another id.
        assertEquals(0, notifications().size());
    }
}

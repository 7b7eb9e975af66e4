/*
 * Robolectric tests that drive four settings screens and read back what they store, show or send.
 * Each test builds its activity with `Robolectric.buildActivity`, acts through preferences and
 * dialogs, then idles the main looper so posted work runs. The remote-camera test feeds the screen
 * a camera answer on the default `EventBus`. It then registers this test object to catch the
 * "update" event that a checkbox click sends back. `statistics()` supplies the same JSON
 * statistics to both the remote screen and the statistics screen.
 */
package com.velvetro.eye.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.google.gson.Gson;
import com.velvetro.eye.camera_signaling.CameraSettingsResponse;
import com.velvetro.eye.camera_signaling.CameraUpdateEvent;
import com.velvetro.eye.databases.CameraStatistics;
import com.velvetro.eye.stream.CameraSettingsConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.AppUtils2;
import app.core.CameraSettings2;

/** The settings screens: this camera, a remote camera, the viewer and a camera's statistics. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * One fixed statistics object for every screen that needs one; the statistics-screen test
     * expects the "Pixel" model and the 80 battery value to appear in its rows.
     */
    private static CameraStatistics statistics() {
        return new CameraStatistics(12.5, 0.0, 80, 31, 30, 1900070, 90_000_000L, 0L, "Pixel", "WIFI",
                "11", "1.9.0", "camera-1", true, true, false);
    }

    /** Picking a motion sensitivity on this camera's screen stores it for the camera to read. */
    @Test
    public void cameraSettingsStoresTheChosenSensitivity() {
        CameraSettings activity = Robolectric.buildActivity(CameraSettings.class).setup().get();
        // The preference key must match the fragment's key, or `findPreference` returns null and
        // the click throws.
        Preference sensitivity = activity.fragment.findPreference("detectionSensitivity");
        sensitivity.performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks list position 3 of the sensitivity dialog; the test expects that position to be
        // stored as 3 and summarised as "very low".
        dialog.getListView().performItemClick(null, 3, 3);

        // The default of 1 differs from 3, so the assertion fails if nothing was stored.
        assertEquals(3, RuntimeEnvironment.getApplication().getSharedPreferences("DataStorage", Context.MODE_PRIVATE)
                .getInt("motionSensitivity", 1));
        assertTrue(sensitivity.getSummary().toString().endsWith("very low"));
    }

    /**
     * Filled only by `onUpdate` while this object is registered. JUnit makes a new instance for
     * each test, so the list starts empty in every test.
     */
    public final List<CameraUpdateEvent> sent = new ArrayList<>();

    @Subscribe
    public void onUpdate(CameraUpdateEvent event) {
        // Keeps only events of type "update", so the "response" event this test posts itself is
        // never counted.
        if (event.getType().equals("update")) {
            sent.add(event);
        }
    }

    /** A remote camera's screen shows the settings the camera answered with and sends a change back. */
    @Test
    public void remoteCameraSettingsShowTheCamerasSettingsAndSendAChange() {
        CameraSettings2 camera = new CameraSettings2(1, "Front door", "camera-1", "owner@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteCameraSettings.class)
                .putExtra("cameraDevice", new Gson().toJson(camera))
                .putExtra("cameraStatistics", new Gson().toJson(statistics()))
                .putExtra("cameraConnected", true);
        RemoteCameraSettings activity = Robolectric.buildActivity(RemoteCameraSettings.class, intent).setup().get();
        RemoteCameraSettings.SettingsFragment fragment = activity.settingsFragment;

        // The answer carries sensitivity 3, which the summary check and the sent config check both
        // expect back.
        CameraSettingsResponse answer = new CameraSettingsResponse("Back door", true, false, false, true, true,
                true, true, false, true, false, 0, 3, 1, 1, 1, false, true);
        // Delivers the camera's answer as the screen expects it, with type "response", name
        // "preferences", and the answer as JSON for "camera-1".
        EventBus.getDefault().post(new CameraUpdateEvent("response", "preferences", new Gson().toJson(answer), "camera-1"));
        // Idling runs any main-thread delivery, so the checkbox states below reflect the answer.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        CheckBoxPreference liveAudio = fragment.findPreference("camLiveAudio");
        assertFalse(liveAudio.isChecked());
        assertTrue(fragment.findPreference("detectionSensitivity").getSummary().toString().endsWith("very low"));

        // Registering only around the click ensures the single captured "update" comes from that
        // click.
        EventBus.getDefault().register(this);
        try {
            CheckBoxPreference lowBattery = fragment.findPreference("camNotifyLowBattery");
            lowBattery.performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Exactly one event: the click must send one update, not one per setting.
        assertEquals(1, sent.size());
        // The update's new value is the whole config as JSON. The sensitivity from the earlier
        // answer must still be 3 beside the toggled low-battery flag.
        CameraSettingsConfig config = new Gson().fromJson(sent.get(0).getNewValue(), CameraSettingsConfig.class);
        assertFalse(config.isAlertOnLowBattery());
        assertEquals(3, config.getMotionDetectionSensitivity());
    }

    /** Turning the phone keeps each settings screen open, showing one settings list, and stays off the main screen. */
    @Test
    public void settingsScreensStayWithOneListWhenThePhoneIsRotated() {
        // The remote screen needs the same camera, statistics and connection extras as in the
        // earlier test to start.
        Intent remote = new Intent(RuntimeEnvironment.getApplication(), RemoteCameraSettings.class)
                .putExtra("cameraDevice", new Gson().toJson(new CameraSettings2(1, "Front door", "camera-1", "owner@example.com")))
                .putExtra("cameraStatistics", new Gson().toJson(statistics()))
                .putExtra("cameraConnected", true);
        List<ActivityController<? extends FragmentActivity>> screens = Arrays.asList(
                Robolectric.buildActivity(CameraSettings.class).setup(),
                Robolectric.buildActivity(RemoteCameraSettings.class, remote).setup(),
                Robolectric.buildActivity(ViewerSettings.class).setup());

        // Switches the qualifiers to landscape, so the `configurationChange` below recreates each
        // activity with a new configuration.
        RuntimeEnvironment.setQualifiers("+land");
        for (ActivityController<? extends FragmentActivity> screen : screens) {
            FragmentActivity before = screen.get();
            // `configurationChange` destroys and recreates the activity, returning the new
            // instance.
            FragmentActivity after = screen.configurationChange().get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();

            String name = after.getClass().getSimpleName();
            assertNotSame(name + " recreated", before, after);
            assertFalse(name + " closed", before.isFinishing() || after.isFinishing());
            // Exactly one fragment means recreation reused the restored settings fragment instead
            // of adding a second one on top.
            assertEquals(name + " settings lists", 1, after.getSupportFragmentManager().getFragments().size());
        }
        // No activity was started during all three rotations, so none of the screens sent the user
        // elsewhere.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The viewer's name entered on its settings screen is stored as the viewer name. */
    @Test
    public void viewerSettingsStoresTheViewerName() {
        ViewerSettings activity = Robolectric.buildActivity(ViewerSettings.class).setup().get();
        // The click opens an `EditText` dialog for the viewer name.
        activity.preferencesFragment.findPreference("viewerName").performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog exposes no field for its text input, so the view tree is searched for it.
        EditText name = findEditText(dialog.getWindow().getDecorView());
        name.setText("Kitchen tablet");
        // Only the positive button commits the text; idling lets any posted save run before the
        // check.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Kitchen tablet", AppUtils2.getViewerName());
    }

    /**
     * Depth-first search returning the first `EditText` in child order, or null if the tree has
     * none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A camera's statistics arrive as JSON and show as label and value rows. */
    @Test
    public void statisticsScreenShowsTheCamerasStatistics() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraStatisticsActivity.class)
                .putExtra("statistics", new Gson().toJson(statistics()))
                .putExtra("device_online", true);
        CameraStatisticsActivity activity = Robolectric.buildActivity(CameraStatisticsActivity.class, intent).setup().get();

        // The adapter must show exactly the rows the activity built, no more and no fewer.
        assertEquals(activity.rows.size(), activity.adapter.getItemCount());
        List<String> lines = new ArrayList<>();
        for (String[] row : activity.rows) {
            // Joins label and value with a space, so each expected string is "label value".
            lines.add(row[0] + " " + row[1]);
        }
        assertTrue(lines.contains("Device model: Pixel"));
        assertTrue(lines.contains("Device uptime: 1 day 1 hour"));
        assertTrue(lines.contains("Battery level: 80%"));
        assertTrue(lines.contains("Network status: online"));
    }
}

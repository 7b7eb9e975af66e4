package com.velvetro.eye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.velvetro.eye.camera_signaling.CameraUpdateEvent;
import com.velvetro.eye.stream.SignalingService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.function.BooleanSupplier;

import app.core.CameraItem;
import app.core.SignalingWebSocketClient;
import app.core.ViewerConnection;

/** The viewer's home: the account's cameras from the signaling server, renamed and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp") // a screen tall enough that both rows are always laid out
public class MainActivityTest {
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(true, done.getAsBoolean());
    }

    private static String shownName(MainActivity activity, int row) {
        return ((TextView) activity.recyclerView.getChildAt(row).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void listsTheAccountsCamerasAndRenamesAndDeletesThem() throws Exception {
        com.google.android.gms.tasks.Task<?> signUp = FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret-pass-1");
        await(signUp::isComplete);
        RuntimeEnvironment.getApplication().getSharedPreferences("DataStorage", Context.MODE_PRIVATE).edit()
                .putBoolean("showInstructions", false).apply();
        // Binding the SignalingService hands on its binder, as Android does for a bound service.
        SignalingService service = Robolectric.buildService(SignalingService.class).create().get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), SignalingService.class), service.onBind(null));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The signaling server's answer to onLoadCameras, as the socket hands it on.
        SignalingWebSocketClient socket = new SignalingWebSocketClient(URI.create("ws://127.0.0.1:1"), null);
        socket.uiRef = new WeakReference<Object>(activity);
        String front = "{\"camera_status\":\"active\",\"camera_id\":\"front-door-0001\",\"camera_name\":\"Front door\",\"app_version\":\"1\",\"camera_owner\":\"ann@example.com\"}";
        String garden = "{\"camera_status\":\"inactive\",\"camera_id\":\"garden-cam-0002\",\"camera_name\":\"Garden\",\"app_version\":\"1\",\"camera_owner\":\"ann@example.com\"}";
        String data = "{\"a\":" + front + ",\"b\":" + garden + "}";
        socket.handleSignalMessage("{\"msg_type\":\"onCamerasLoaded\",\"data\":" + org.json.JSONObject.quote(data) + "}");
        await(() -> activity.recyclerView.getChildCount() == 2);
        assertEquals("Front door", shownName(activity, 0));
        assertEquals("Garden", shownName(activity, 1));

        // A rename reaches the home screen as a cameraName update (EventTask 1 posts it).
        CameraItem front1 = activity.findCamera("front-door-0001");
        front1.accessible = true;
        EventBus.getDefault().post(new CameraUpdateEvent("update", "cameraName", "Porch", "front-door-0001"));
        await(() -> "Porch".equals(shownName(activity, 0)));

        // The server confirms a deletion: the camera leaves the list.
        ViewerConnection connection = new ViewerConnection(activity, false, activity, null);
        socket.peerRef = new WeakReference<Object>(connection);
        socket.handleSignalMessage("{\"msg_type\":\"onDeleteCamera\",\"status\":\"success\",\"camera_id\":\"garden-cam-0002\"}");
        await(() -> activity.recyclerView.getChildCount() == 1);
        assertNotNull(activity.findCamera("front-door-0001"));
        assertEquals(null, activity.findCamera("garden-cam-0002"));
    }
}

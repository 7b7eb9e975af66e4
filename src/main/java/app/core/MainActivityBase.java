package app.core;

import com.google.android.play.core.install.InstallState;

import java.util.List;

/**
 * The viewer's home screen as the streaming code sees it: MainActivity is the only screen that
 * implements it, and the signaling and peer callbacks that find it attached hand it the camera
 * list's updates.
 */
public interface MainActivityBase extends SignalingErrorListener {
    /** The account's cameras as the signaling server lists them (CameraItems), on a worker thread. */
    void onCamerasLoaded(List cameras);

    /** How a flexible in-app update goes, on the UI thread. */
    void showInstallState(InstallState state);
}

package app.core;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textview.MaterialTextView;
import com.google.android.material.appbar.MaterialToolbar;
import com.velvetro.eye.monitoring.MySurfaceView;

import core.GridHolderBinding;

/**
 * The views of the camera screen (layout detection_layout), looked up once by CameraActivity.
 */
public final class ActivityBinding {
    public final DrawerLayout rootView;
    public final ExtendedFloatingActionButton armButton;
    /** The arm button doubles as the anchor that keeps snackbars above it. */
    public final View snackbarAnchor;
    public final AppCompatImageButton backButton;
    /** The back button of the motion zones bar; a click leaves zone editing. */
    public final AppCompatImageButton lockScreenButton;
    /** Messages: camera disabled, cannot arm, detection paused. */
    public final MaterialTextView connectionStatus;
    /** The motion zones bar with the back button and the done checkbox. */
    public final LinearLayoutCompat controlPanel;
    public final AppCompatCheckBox doneCheckBox;
    public final DrawerLayout drawerLayout;
    /** Flash on and off. */
    public final MaterialButton secondaryButton;
    /** Power saving: the lock screen. */
    public final MaterialButton fullscreenButton;
    /** Night vision on and off. */
    public final MaterialButton lockButton;
    public final GridHolderBinding gridHolder;
    /** Pulses while motion is seen. */
    public final AppCompatImageView motionIndicator;
    /** The server connection badge: Connecting, Online, Offline. */
    public final MaterialTextView armStatusView;
    public final RelativeLayout motionZonesActionBar;
    public final NavigationView navView;
    /** The REC badge shown while a clip records. */
    public final MaterialTextView recordStatus;
    public final MySurfaceView surfaceView;
    public final MaterialButton switchCamButton;
    public final MaterialToolbar toolbar;
    /** SYSTEM ARMED, SYSTEM DISARMED and the countdown. */
    public final MaterialTextView systemStatusText;

    public ActivityBinding(DrawerLayout rootView, ExtendedFloatingActionButton armButton, AppCompatImageButton backButton,
                           MaterialTextView connectionStatus, LinearLayoutCompat controlPanel, AppCompatCheckBox doneCheckBox,
                           DrawerLayout drawerLayout, MaterialButton flashButton, MaterialButton lockScreenButton,
                           MaterialButton lowLightButton, GridHolderBinding gridHolder, AppCompatImageView motionDetected,
                           MaterialTextView motionDetectionStatus, RelativeLayout motionZonesActionBar, NavigationView navView,
                           MaterialTextView recordStatus, MySurfaceView surfaceView, MaterialButton switchCamButton,
                           MaterialToolbar toolbar, MaterialTextView txtStatus) {
        this.rootView = rootView;
        this.armButton = armButton;
        this.snackbarAnchor = armButton;
        this.backButton = backButton;
        this.lockScreenButton = backButton;
        this.connectionStatus = connectionStatus;
        this.controlPanel = controlPanel;
        this.doneCheckBox = doneCheckBox;
        this.drawerLayout = drawerLayout;
        this.secondaryButton = flashButton;
        this.fullscreenButton = lockScreenButton;
        this.lockButton = lowLightButton;
        this.gridHolder = gridHolder;
        this.motionIndicator = motionDetected;
        this.armStatusView = motionDetectionStatus;
        this.motionZonesActionBar = motionZonesActionBar;
        this.navView = navView;
        this.recordStatus = recordStatus;
        this.surfaceView = surfaceView;
        this.switchCamButton = switchCamButton;
        this.toolbar = toolbar;
        this.systemStatusText = txtStatus;
    }
}

/*
 * Holds references to the live view's views, all given at once to the constructor and never
 * changed afterwards. The fields are final and public, so callers read them straight off the
 * holder; the holder itself does no work. Many views share a type, including several
 * ConstraintLayouts, image buttons, text views and both progress indicators, so the type alone
 * does not tell them apart.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.velvetro.eye.live_monitoring.MySurfaceViewRender;
import com.velvetro.eye.live_monitoring.ZoomableFrameLayout;

/**
 * The views of live_monitoring_layout that the live view keeps, one field per view id, in the
 * order LiveMonitoringActivity passes them.
 */
public final class LiveMonitoringViews {
    /**
     * The layout's top ConstraintLayout. controlPanel and topPanel have the same type.
     */
    public final ConstraintLayout root;
    /**
     * The container the banner sits in, a LinearLayoutCompat like basicControls and streamStats.
     */
    public final LinearLayoutCompat adContainer;
    public final HorizontalScrollView advancedControls;
    public final LinearLayoutCompat advancedControlsChild;
    public final AppCompatImageButton audioToggle;
    public final MaterialTextView autoRecording;
    public final LinearLayoutCompat basicControls;
    /**
     * A ZoomableFrameLayout, the app's own view type; it is the only field of that type.
     */
    public final ZoomableFrameLayout cameraFrameLayout;
    public final MaterialTextView cameraIsDisabled;
    public final MaterialTextView cameraName;
    /**
     * A MySurfaceViewRender, the app's own view type; it is the only field of that type.
     */
    public final MySurfaceViewRender cameraSurfaceView;
    public final MaterialTextView connectionStatus;
    public final ConstraintLayout controlPanel;
    public final AppCompatImageView controlsLevel;
    public final AppCompatImageButton exit;
    public final AppCompatImageButton flash;
    /**
     * loadingBar and recordingBar are both LinearProgressIndicators and are told apart only by
     * their position in the constructor.
     */
    public final LinearProgressIndicator loadingBar;
    public final AppCompatImageButton motionDetection;
    public final AppCompatImageButton nightMode;
    public final AppCompatImageButton powerSaver;
    public final AppCompatImageButton record;
    public final MaterialTextView recordTime;
    public final LinearProgressIndicator recordingBar;
    public final AppCompatImageButton siren;
    public final AppCompatImageView speakingIcon;
    public final FrameLayout statusPanel;
    public final LinearLayoutCompat streamStats;
    public final AppCompatImageButton switchCamera;
    public final AppCompatImageButton talk;
    /**
     * text1 to text4 are numbered only by position. All are MaterialTextViews, as are the other
     * text fields.
     */
    public final MaterialTextView text1;
    public final MaterialTextView text2;
    public final MaterialTextView text3;
    public final MaterialTextView text4;
    public final ConstraintLayout topPanel;
    /**
     * view and view2 are plain Views, held without any more specific type.
     */
    public final View view;
    public final View view2;
    public final AppCompatImageView watermark;

    /**
     * Takes one argument per field, in the same order as the fields. Because so many parameters
     * share a type, arguments passed in the wrong order would still compile but bind the wrong
     * views.
     */
    public LiveMonitoringViews(ConstraintLayout root, LinearLayoutCompat adContainer, HorizontalScrollView advancedControls,
                               LinearLayoutCompat advancedControlsChild, AppCompatImageButton audioToggle, MaterialTextView autoRecording,
                               LinearLayoutCompat basicControls, ZoomableFrameLayout cameraFrameLayout, MaterialTextView cameraIsDisabled,
                               MaterialTextView cameraName, MySurfaceViewRender cameraSurfaceView, MaterialTextView connectionStatus,
                               ConstraintLayout controlPanel, AppCompatImageView controlsLevel, AppCompatImageButton exit,
                               AppCompatImageButton flash, LinearProgressIndicator loadingBar, AppCompatImageButton motionDetection,
                               AppCompatImageButton nightMode, AppCompatImageButton powerSaver, AppCompatImageButton record,
                               MaterialTextView recordTime, LinearProgressIndicator recordingBar, AppCompatImageButton siren,
                               AppCompatImageView speakingIcon, FrameLayout statusPanel, LinearLayoutCompat streamStats,
                               AppCompatImageButton switchCamera, AppCompatImageButton talk, MaterialTextView text1,
                               MaterialTextView text2, MaterialTextView text3, MaterialTextView text4, ConstraintLayout topPanel,
                               View view, View view2, AppCompatImageView watermark) {
        // Assigns each argument to the field of the same name, with no checks, so a null argument
        // is stored as null.
        this.root = root;
        this.adContainer = adContainer;
        this.advancedControls = advancedControls;
        this.advancedControlsChild = advancedControlsChild;
        this.audioToggle = audioToggle;
        this.autoRecording = autoRecording;
        this.basicControls = basicControls;
        this.cameraFrameLayout = cameraFrameLayout;
        this.cameraIsDisabled = cameraIsDisabled;
        this.cameraName = cameraName;
        this.cameraSurfaceView = cameraSurfaceView;
        this.connectionStatus = connectionStatus;
        this.controlPanel = controlPanel;
        this.controlsLevel = controlsLevel;
        this.exit = exit;
        this.flash = flash;
        this.loadingBar = loadingBar;
        this.motionDetection = motionDetection;
        this.nightMode = nightMode;
        this.powerSaver = powerSaver;
        this.record = record;
        this.recordTime = recordTime;
        this.recordingBar = recordingBar;
        this.siren = siren;
        this.speakingIcon = speakingIcon;
        this.statusPanel = statusPanel;
        this.streamStats = streamStats;
        this.switchCamera = switchCamera;
        this.talk = talk;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.topPanel = topPanel;
        this.view = view;
        this.view2 = view2;
        this.watermark = watermark;
    }
}

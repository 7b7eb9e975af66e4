package app.core;

import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;

import org.webrtc.RendererCommon;

/**
 * The live view's renderer events: the first frame lays the screen out and shows the panel
 * (ActionRunner 29), each new frame size lays it out again (EventLoadTask 2).
 */
public final class ActivityRef implements RendererCommon.RendererEvents {
    public final LiveMonitoringActivity activity;

    public ActivityRef(LiveMonitoringActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFirstFrameRendered() {
        activity.runOnUiThread(new ActionRunner(this, 29));
    }

    @Override
    public final void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        activity.runOnUiThread(new EventLoadTask(this, 0, 0, 0, 2));
    }
}

package app.core;

import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;

import org.webrtc.RendererCommon;

/** The live view's renderer events: the first frame and each new frame size lay the screen out again. */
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
        activity.runOnUiThread(new ActionRunner(this, 29));
    }
}

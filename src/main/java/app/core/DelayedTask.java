package app.core;

import com.velvetro.eye.settings.MyAudioPreference;
import com.velvetro.eye.stream.SignalingService;

/** Kind 2: the alarm sound preview ends. Kind 4: a while after the screen reconnected, the signaling socket connects again if it was lost. */
public final class DelayedTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                // The alarm sound row's preview has played its length.
                ((MyAudioPreference) target).stopPlayback();
                return;
            case 4: {
                SignalingService service = (SignalingService) target;
                if (!service.destroyed && !SignalingService.isConnected()) {
                    service.onConnected();
                }
                return;
            }
        }
    }
}

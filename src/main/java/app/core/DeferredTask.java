package app.core;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzpf;

public final class DeferredTask implements Runnable {
    public final Object firstArg;
    public final int taskType;
    public final Object target;
    public final Object thirdArg;
    public final long timestamp;
    public final Object secondArg;

    /**
     * The arguments are stored shifted by one name: secondArg goes to firstArg, thirdArg to
     * secondArg, and fourthArg to thirdArg.
     */
    public DeferredTask(Object target, Object secondArg, Object thirdArg, Object fourthArg, long timestamp, int type) {
        this.taskType = type;
        this.target = target;
        this.firstArg = secondArg;
        this.secondArg = thirdArg;
        this.thirdArg = fourthArg;
        this.timestamp = timestamp;

    }

    @Override
    public final void run() {
        // 0 updates screen state, 1 dispatches an event, and any other value logs a screen change
        // on a ScreenTracker target.
        switch (this.taskType) {
            case 0: {
                zzpf.zzc();
                // With the SCREEN_STATE flag on, state goes to the runtime; otherwise it goes to
                // the ScreenTracker.
                if (((SessionState) this.target).sessionState.getSettings().isEnabled(null, FeatureFlags.SCREEN_STATE)) {
                    String screenName = (String) this.firstArg;
                    // A null screen name clears the screen. The key changes only when none is set
                    // or it already matches.
                    if (screenName == null) {
                        AnalyticsRuntime runtime = ((SessionState) this.target).sessionState;
                        String key = (String) this.secondArg;
                        runtime.getConfig().verifyAccess();
                        String current = runtime.lastScreenKey;
                        if (current == null || current.equals(key)) {
                            runtime.lastScreenKey = key;
                            runtime.lastScreen = null;
                        }
                    } else {
                        ScreenEvent screenEvent = new ScreenEvent((String) this.thirdArg, screenName, this.timestamp);
                        AnalyticsRuntime runtime = ((SessionState) this.target).sessionState;
                        String key = (String) this.secondArg;
                        runtime.getConfig().verifyAccess();
                        String current = runtime.lastScreenKey;
                        if (current != null) {
                            current.equals(key);
                        }
                        // A non-null screen always replaces both key and screen.
                        runtime.lastScreenKey = key;
                        runtime.lastScreen = screenEvent;
                    }
                } else if ((String) this.firstArg == null) {
                    ScreenTracker tracker = ((SessionState) this.target).sessionState.components.getScreenTracker();
                    String key = (String) this.secondArg;
                    tracker.ensureInitialized();
                    // activeScreenKey is read and written only while holding the tracker lock.
                    synchronized (tracker) {
                        String current = tracker.activeScreenKey;
                        if (current == null || current.equals(key)) {
                            tracker.activeScreenKey = key;
                        }
                    }
                } else {
                    ScreenTracker tracker = ((SessionState) this.target).sessionState.components.getScreenTracker();
                    String key = (String) this.secondArg;
                    tracker.ensureInitialized();
                    synchronized (tracker) {
                        String current = tracker.activeScreenKey;
                        if (current != null) {
                            current.equals(key);
                        }
                        tracker.activeScreenKey = key;
                    }
                }
                return;
            }
            case 1: {
                EventDispatcher2 dispatcher = (EventDispatcher2) this.target;
                // Argument order differs from field order: timestamp, thirdArg, firstArg,
                // secondArg.
                dispatcher.dispatchEvent(this.timestamp, this.thirdArg, (String) this.firstArg, (String) this.secondArg);
                return;
            }
            default: {
                ScreenTracker tracker = (ScreenTracker) this.target;
                Bundle bundle = (Bundle) this.firstArg;
                ScreenEvent currentScreen = (ScreenEvent) this.secondArg;
                ScreenEvent lastScreen = (ScreenEvent) this.thirdArg;
                long timestamp = this.timestamp;
                // Removed so these keys are not among the screen_view parameters built below.
                bundle.remove("screen_name");
                bundle.remove("screen_class");
                tracker.logScreenChange(currentScreen, lastScreen, timestamp, true,
                        ((AnalyticsHost) tracker.owner).getUtils().prepareParams("screen_view", bundle, null, false));
                return;
            }
        }
    }
}

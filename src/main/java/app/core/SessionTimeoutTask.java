/*
 * Runs one of two session actions on an EventDispatcher2's host, chosen by mode. Mode 0 sets the
 * session timeout to timeoutMillis and logs it. Any other mode resets the session with that value
 * and then clears the host's session store.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class SessionTimeoutTask implements Runnable {
    public final int mode;
    public final EventDispatcher2 owner;
    public final long timeoutMillis;

    public SessionTimeoutTask(EventDispatcher2 eventDispatcher2, long timeoutMillis, int i) {
        this.mode = i;
        this.owner = eventDispatcher2;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final void run() {
        int i = this.mode;
        EventDispatcher2 eventDispatcher2 = this.owner;
        switch (i) {
            default:
                eventDispatcher2.resetSession(this.timeoutMillis, true);
                ((AnalyticsHost) eventDispatcher2.host).getSessionStore().clear(new AtomicReference<>());
                return;
            case 0:
                AnalyticsHost2 analyticsHost2 = eventDispatcher2.host;
                ((AnalyticsHost) analyticsHost2).getSession().sessionConfig.setTimeout(this.timeoutMillis);
                MeasurementLog.Channel logger = ((AnalyticsHost) analyticsHost2).getTracker().logger;
                long j = this.timeoutMillis;
                logger.log(j, "Session timeout duration set");
                return;
        }
    }
}

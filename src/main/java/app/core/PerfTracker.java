/*
 * Holds a trace name, a Firebase Provider and a Transport field; the constructor fills name and
 * provider, and trace starts null.
 */
package app.core;

import com.google.android.datatransport.Transport;
import com.google.firebase.inject.Provider;
import com.google.firebase.perf.logging.AndroidLogger;

public final class PerfTracker {

    public final String traceName;
    public final Provider provider;

    /**
     * Shared by all instances as a static logger.
     */
    public static final AndroidLogger logger = AndroidLogger.getInstance();

    public Transport trace;

    public PerfTracker(Provider provider, String traceName) {
        this.traceName = traceName;

        this.provider = provider;
    }

}

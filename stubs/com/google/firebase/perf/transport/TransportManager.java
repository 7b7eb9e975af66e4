// Stand-in for Firebase Performance Monitoring's transport (firebase-perf is not served): metrics are
// written to the log instead of being sent.
package com.google.firebase.perf.transport;

import com.google.firebase.perf.logging.AndroidLogger;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.GaugeMetric;
import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.firebase.perf.v1.TraceMetric;

public class TransportManager {
    /** Logs a trace. */
    public static void QIWPO9EWERFEWERF3233QIWPOWkjSLFDJKLDJf3233QIWPOJD9(TransportManager manager, TraceMetric metric, ApplicationProcessState state) {
        AndroidLogger.getInstance().info("trace " + metric + " (" + state + ")");
    }

    /** Logs a network request. */
    public static void D9506DFD9EWERFEWERF3233QIkjSLFDJKLDJf3233QIWPOJD95(TransportManager manager, NetworkRequestMetric metric, ApplicationProcessState state) {
        AndroidLogger.getInstance().info("network request " + metric + " (" + state + ")");
    }

    /** Logs a gauge. */
    public static void logGaugeMetric(TransportManager manager, GaugeMetric metric, ApplicationProcessState state) {
        AndroidLogger.getInstance().info("gauge " + metric + " (" + state + ")");
    }
}

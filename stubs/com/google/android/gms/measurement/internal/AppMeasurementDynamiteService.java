package com.google.android.gms.measurement.internal;

import app.core.MeasurementRuntime;

/**
 * Stand-in for the measurement service of Play services (not served here): it holds the app's
 * analytics runtime once the service is initialized (null before).
 */
public class AppMeasurementDynamiteService {
    public MeasurementRuntime runtime;
}

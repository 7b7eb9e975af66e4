/*
 * Binder proxy that passes an IBinder and the client telemetry service interface descriptor to the
 * Play services base class zaa.
 */
package app.core;

import android.os.IBinder;

import com.google.android.gms.internal.base.zaa;

public final class TelemetryServiceProxy extends zaa {
    public TelemetryServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }
}

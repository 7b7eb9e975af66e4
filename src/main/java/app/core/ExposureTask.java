/*
 * Task that, when executed, gets the client from the held zzee service, checks it for null, and
 * makes one of three calls chosen by kind with the stored ad unit id. The superclass is built with
 * the flag set to true and supplies timestamp and elapsedRealtime.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzcc;
import com.google.android.gms.internal.measurement.zzee;

public final class ExposureTask extends MeasurementTask {
    public final int kind;
    public final zzee service;
    public final String adUnitId;
    @Override
    public final void execute() throws RemoteException {
        // Kind 0 sends the id as a user id with timestamp, kind 1 begins exposure with
        // elapsedRealtime, and any other value, not just 2, ends exposure.
        switch(kind){
            case 0:{
                zzcc client = zzee.zze(service);
                // The same null check comes before the client call in every branch.
                Checks.checkNotNull(client);
                client.setUserId(adUnitId, timestamp);
                break;
            }
            case 1:{
                zzcc client = zzee.zze(service);
                Checks.checkNotNull(client);
                client.beginAdUnitExposure(adUnitId, elapsedRealtime);
                break;
            }
            default:{
                zzcc client = zzee.zze(service);
                Checks.checkNotNull(client);
                client.endAdUnitExposure(adUnitId, elapsedRealtime);
                break;
            }
        }
    }

    public ExposureTask(zzee service, String adUnitId, int kind) {
        super(service, true);
        this.kind = kind;
        this.service = service;
        this.adUnitId = adUnitId;
    }
}

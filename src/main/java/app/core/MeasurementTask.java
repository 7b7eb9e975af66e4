package app.core;

import android.os.RemoteException;
import android.os.SystemClock;

import com.google.android.gms.internal.measurement.zzee;

/**
 * One call of the measurement client, stamped with the wall-clock and elapsed time of its creation
 * and run on the client's worker by execute.
 */
public abstract class MeasurementTask implements Runnable {
    public final long timestamp;
    public final long elapsedRealtime;
    public final boolean reportErrors;
    public final zzee client;

    public MeasurementTask(zzee client, boolean reportErrors) {
        this.client = client;
        this.timestamp = System.currentTimeMillis();
        this.elapsedRealtime = SystemClock.elapsedRealtime();
        this.reportErrors = reportErrors;
    }

    public abstract void execute() throws RemoteException;

    @Override
    public void run() {
        try {
            execute();
        } catch (RemoteException | RuntimeException e) {
            if (reportErrors) {
                android.util.Log.w("FA", "Measurement call failed", e);
            }
        }
    }
}

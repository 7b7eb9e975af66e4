/*
 * Runs as a WorkManager job. When the stored live_status preference is true or the job is forced,
 * it opens a pinned WebSocket to the configured signaling endpoint. It holds this worker's monitor
 * while waiting up to 60 s, and CameraDisconnectNotifier is given the worker itself, which lets it
 * notify early. The socket is always closed afterwards. If the endpoint is missing, the config is
 * reloaded once and read again after a 5 s pause. The final result depends on the public
 * shouldRetry flag.
 */
package com.velvetro.eye.stream;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.velvetro.eye.Application;

import app.core.CameraDisconnectNotifier;
import app.core.ConfigReader;
import app.core.HttpClientProvider;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

public final class StatusUpdateWorker extends Worker {
    /**
     * Read after the wait to choose the result: true gives Success and false gives Failure. It is
     * public, so an object that holds this worker can set it.
     */
    public boolean shouldRetry = false;
    public final String cameraId;
    public final boolean forceUpdate;

    public StatusUpdateWorker(final Context context, final WorkerParameters params) {
        super(context, params);
        this.cameraId = params.getInputData().getString("camera_id");
        // Reads the raw map instead of getBoolean, so an absent or non-Boolean value falls back to
        // false; a stored string "true", for example, gives false.
        final Object force = params.getInputData().getKeyValueMap().get("force_update");
        this.forceUpdate = force instanceof Boolean ? (boolean) force : false;
    }

    @Override
    public final Result doWork() {
        try {
            SharedPreferences pref = Application.instance.getApplicationContext().getSharedPreferences("DataStorage", Context.MODE_PRIVATE);
            // When neither condition holds there is nothing to do, and the job reports Success
            // with empty data.
            if (pref.getBoolean("live_status", false) || forceUpdate) {
                String api = ConfigReader.get("SIGNALING_API_ENDPOINT");
                // fallback
                if (api == null) {
                    Application.loadConfig(true);
                    try {
                        // An interrupted sleep is only printed; the endpoint is still read a
                        // second time.
                        Thread.sleep(5000);
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                    api = ConfigReader.get("SIGNALING_API_ENDPOINT");
                    if (api == null) {
                        // A second miss ends with Failure before any socket is opened.
                        shouldRetry = false;
                        return new Result.Failure();
                    }
                }
                final Request.Builder builder = new Request.Builder();
                builder.url("wss://" + api);
                final Request req = builder.build();
                OkHttpClient client = HttpClientProvider.createPinnedClient(api);
                if (client != null) {
                    WebSocket es = null;
                    try {
                        synchronized (this) {
                            // Opened under this lock, so the listener's notify can't come before the wait.
                            es = client.newWebSocket(req, new CameraDisconnectNotifier(this));
                            // Returns after 60 000 ms, on notify, or spuriously; in every case the
                            // finally below closes the socket with code 1000.
                            wait(60000); // 60 seconds (timeout)
                        }
                    } finally {
                        if (es != null) {
                            es.close(1000, "disconnect");
                        }
                    }
                } else {
                    return new Result.Failure();
                }
            } else {
                return new Result.Success(Data.EMPTY);
            }
        } catch (Exception e) {
            // Any exception, including an interrupt during the wait, falls through to the
            // shouldRetry-based result below.
            e.printStackTrace();
        }
        return shouldRetry ? new Result.Success(Data.EMPTY) : new Result.Failure();
    }
}

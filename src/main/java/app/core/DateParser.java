package app.core;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Takes the answer of a request that only needs sending: logs a failure or the status, and closes it. */
public final class DateParser implements Callback {
    @Override
    public void onFailure(Call call, IOException e) {
        Log.w("DateParser", "Request failed: " + call.request().url(), e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try (Response answer = response) {
            Log.d("DateParser", "Response code: " + answer.code());
        }
    }
}

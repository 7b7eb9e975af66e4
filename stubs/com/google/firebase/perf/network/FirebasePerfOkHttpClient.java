// Stand-in for Firebase Performance Monitoring's OkHttp wrapper (firebase-perf is not served): no
// metrics are taken; each call goes straight to the OkHttp call it wraps.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {
    public static Response execute(Call call) throws IOException {
        return call.execute();
    }

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}

package app.core;

import java.util.Map;

/** Told the outcome of an analytics upload: the HTTP status, the failure if any, the answer. */
public interface UploadListener {
    void onResponse(String appId, int status, Throwable error, byte[] response, Map headers);
}

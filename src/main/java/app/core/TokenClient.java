package app.core;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;

/** The HTTP side of the QR code sign-in: its requests skip any cache; the last client is kept. */
public final class TokenClient {
    public final CacheControl requestOption = CacheControl.FORCE_NETWORK;
    public OkHttpClient httpClient;
}

package app.core;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * Accepts a session only when its certificate is valid for the one host this verifier was built
 * for (the host of an endpoint setting, its path aside), whatever host name the connection used.
 */
public final class SingleHostnameVerifier implements HostnameVerifier {
    public final String host;

    public SingleHostnameVerifier(String host) {
        this.host = ConfigReader.hostOf(host);
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return OkHostnameVerifier.INSTANCE.verify(host, session);
    }
}

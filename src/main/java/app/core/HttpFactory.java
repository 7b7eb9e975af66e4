/*
 * Opens HTTP connections for video downloads. Each URL gets the stored timeouts, redirect
 * following and the user agent, then every entry of the request property map. The connection is
 * returned unconnected, so callers may still set more before connecting.
 */
package app.core;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** Opens the connections that download cloud videos, with the app's user agent and timeouts. */
public final class HttpFactory {
    public final String userAgent;
    public final int connectTimeoutMs;
    public final int readTimeoutMs;
    public final CacheMaps requestProperties;
    public final boolean allowCrossProtocolRedirects;

    public HttpFactory(String userAgent, int connectTimeoutMs, int readTimeoutMs, CacheMaps requestProperties,
                       boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
        this.requestProperties = requestProperties;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }

    public final HttpURLConnection open(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(connectTimeoutMs);
        connection.setReadTimeout(readTimeoutMs);
        connection.setInstanceFollowRedirects(true);
        // The map's entries come after this line, and setRequestProperty replaces a key's earlier
        // value, so a "User-Agent" entry in the map wins over userAgent.
        connection.setRequestProperty("User-Agent", userAgent);
        for (Object entry : requestProperties.entries.entrySet()) {
            Map.Entry property = (Map.Entry) entry;
            // String.valueOf turns a null key or value into the text "null" rather than throwing.
            connection.setRequestProperty(String.valueOf(property.getKey()), String.valueOf(property.getValue()));
        }
        return connection;
    }
}

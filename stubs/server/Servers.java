// Starts the two server stand-ins of this machine together, each at the host that the app's
// settings (src/main/assets/config.properties) name for it, on port 443 (the app's URLs take no
// port): the backend (stubs/backend, for APP_ENDPOINT, WEB_API_ENDPOINT and
// NOTIFICATION_TOKEN_ENDPOINT) and the signaling server (SIGNALING_API_ENDPOINT). The two hosts
// are loopback addresses of their own, so both listen at once. Run from the project folder.
package server;

import backend.BackendServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Properties;

public final class Servers {
    /** The key of the local servers and its password. */
    public static final String KEY_STORE = "stubs/tls/localhost.p12", PASSWORD = "eye-local";

    private Servers() {
    }

    /** Port 443 of the host that a setting names (the text before its first '/'). */
    public static InetSocketAddress address(String setting) throws IOException {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/config.properties")) {
            settings.load(in);
        }
        return new InetSocketAddress(InetAddress.getByName(settings.getProperty(setting).split("/", 2)[0]), 443);
    }

    public static void main(String[] args) throws Exception {
        InetSocketAddress backend = address("APP_ENDPOINT"), signaling = address("SIGNALING_API_ENDPOINT");
        new BackendServer(backend, KEY_STORE, PASSWORD).start();
        new SignalingServer(signaling, KEY_STORE, PASSWORD).start();
        System.out.println("backend: https://" + backend.getHostString() + ", signaling: wss://" + signaling.getHostString());
    }
}

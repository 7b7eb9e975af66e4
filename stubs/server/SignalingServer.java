// Stand-in for the app's signaling server (SIGNALING_API_ENDPOINT, reached over wss://): a small
// working replacement on this machine. It relays offers, answers, ICE candidates and camera state
// between the cameras and viewers of one account, the account being the e-mail of the ID token each
// side sends. A free account (every account here) has one viewer per camera at a time.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class SignalingServer extends WebSocketServer {
    /** Both apps put this before the JSON of every message they send. */
    private static final String PREFIX = "no-deflate";

    /** A camera that announced itself: its socket, account and name. */
    private static final class Camera {
        WebSocket socket;
        String account;
        String name;
        String version;
        String viewer;
    }

    private final Map<String, Camera> cameras = new ConcurrentHashMap<>();
    private final Map<String, WebSocket> viewers = new ConcurrentHashMap<>();
    private final Map<WebSocket, String> viewerAccounts = new ConcurrentHashMap<>();

    /** Listens on the address with TLS, keyed by the PKCS12 store (stubs/tls/localhost.p12). */
    public SignalingServer(InetSocketAddress address, String keyStorePath, String password) throws Exception {
        super(address);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStorePath)) {
            keys.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        setWebSocketFactory(new DefaultSSLWebSocketServerFactory(tls));
        setReuseAddr(true);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        viewers.values().remove(conn);
        viewerAccounts.remove(conn);
        for (Map.Entry<String, Camera> entry : cameras.entrySet()) {
            Camera camera = entry.getValue();
            if (camera.socket == conn) {
                camera.socket = null;
                JsonObject offline = message("onCameraOffline");
                offline.addProperty("camera_key", entry.getKey());
                toAccount(camera.account, offline);
            } else if (camera.viewer != null && viewers.get(camera.viewer) == null) {
                camera.viewer = null;
            }
        }
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject json = JsonParser.parseString(text.startsWith(PREFIX) ? text.substring(PREFIX.length()) : text).getAsJsonObject();
        String type = string(json, "msg_type");
        if ("onViewerMessage".equals(type)) {
            onViewerMessage(conn, JsonParser.parseString(string(json, "data")).getAsJsonObject(), json.has("in_lobby") && json.get("in_lobby").getAsBoolean());
        } else {
            onCameraMessage(conn, type, json);
        }
    }

    private void onViewerMessage(WebSocket conn, JsonObject json, boolean inLobby) {
        String type = string(json, "msg_type");
        String viewerId = string(json, "viewer_id");
        String cameraId = string(json, "camera_id");
        if (json.has("id_token")) {
            String account = account(string(json, "id_token"));
            if (account == null) {
                conn.close(1000, "token_revoked");
                return;
            }
            viewerAccounts.put(conn, account);
        }
        if (viewerId != null) {
            viewers.put(viewerId.toLowerCase(Locale.ENGLISH), conn);
        }
        String account = viewerAccounts.get(conn);
        Camera camera = cameraId == null ? null : cameras.get(cameraId);
        if (account == null) {
            return;
        }
        if ("onLoadCameras".equals(type)) {
            JsonObject list = new JsonObject();
            for (Map.Entry<String, Camera> entry : cameras.entrySet()) {
                if (account.equals(entry.getValue().account)) {
                    list.addProperty(entry.getKey(), describe(entry.getKey(), entry.getValue(), entry.getValue().socket != null ? "active" : "inactive").toString());
                }
            }
            JsonObject loaded = message("onCamerasLoaded");
            loaded.addProperty("data", list.toString());
            conn.send(loaded.toString());
        } else if (camera == null || !account.equals(camera.account)) {
            if (cameraId != null && !cameraId.isEmpty()) {
                conn.send(failure("camera_not_found", cameraId).toString());
            } else if ("onViewerConnected".equals(type)) {
                // A viewer that names no camera (the home screen) is ready to ask for its list.
                conn.send(message("onConnectionReady").toString());
            }
        } else if ("onDeleteCamera".equals(type)) {
            cameras.remove(cameraId);
            if (camera.socket != null) {
                // The deleted camera's session ends, as for a revoked sign-in.
                camera.socket.close(1000, "token_revoked");
            }
            JsonObject deleted = message("onDeleteCamera");
            deleted.addProperty("status", "success");
            deleted.addProperty("camera_id", cameraId);
            conn.send(deleted.toString());
        } else if (camera.socket == null) {
            conn.send(failure("camera_inactive", cameraId).toString());
        } else if ("onViewerConnected".equals(type)) {
            conn.send(message("onConnectionReady").toString());
        } else if ("onConnectToCamera".equals(type)) {
            String viewer = viewerId.toLowerCase(Locale.ENGLISH);
            if (camera.viewer != null && !camera.viewer.equals(viewer) && viewers.get(camera.viewer) != null) {
                conn.send(failure("room_full_free", cameraId).toString());
                return;
            }
            camera.viewer = viewer;
            JsonObject offer = message("onViewerConnected");
            offer.addProperty("viewer_id", viewer);
            offer.addProperty("viewer_email", account);
            offer.addProperty("viewer_sdp", string(json, "viewer_sdp"));
            offer.addProperty("in_lobby", inLobby);
            camera.socket.send(offer.toString());
        } else if ("onViewerP2PIce".equals(type)) {
            JsonObject ice = message("onViewerP2PIce");
            ice.addProperty("ice", string(json, "ice"));
            ice.addProperty("viewer_id", viewerId);
            camera.socket.send(ice.toString());
        }
    }

    private void onCameraMessage(WebSocket conn, String type, JsonObject json) {
        String cameraId = string(json, "camera_id");
        if (cameraId == null) {
            return;
        }
        if ("onCameraConnected".equals(type) || "onCameraOffline".equals(type)) {
            String account = account(string(json, "account_id"));
            if (account == null) {
                conn.close(1000, "token_revoked");
                return;
            }
            Camera camera = cameras.computeIfAbsent(cameraId, id -> new Camera());
            camera.account = account;
            if ("onCameraOffline".equals(type)) {
                camera.socket = null;
                JsonObject offline = message("onCameraOffline");
                offline.addProperty("camera_key", cameraId);
                toAccount(account, offline);
                JsonObject done = message("onCameraOffline");
                done.addProperty("status", "success");
                conn.send(done.toString());
                return;
            }
            camera.socket = conn;
            camera.name = string(json, "camera_name");
            camera.version = string(json, "app_version");
            JsonObject online = describe(cameraId, camera, "active");
            online.addProperty("msg_type", "onCameraOnline");
            toAccount(account, online);
            return;
        }
        Camera camera = cameras.get(cameraId);
        WebSocket viewer = json.has("viewer_id") ? viewers.get(string(json, "viewer_id").toLowerCase(Locale.ENGLISH)) : null;
        if (camera == null || camera.socket != conn || viewer == null || !camera.account.equals(viewerAccounts.get(viewer))) {
            return;
        }
        JsonObject relay = message(type);
        relay.addProperty("camera_id", cameraId);
        if ("onCameraP2PAnswer".equals(type)) {
            relay.addProperty("sdp", string(json, "sdp"));
        } else if ("onCameraP2PIce".equals(type)) {
            relay.add("label", json.get("label"));
            relay.addProperty("ice", string(json, "ice"));
            relay.addProperty("id", string(json, "id"));
        } else if ("onCameraPing".equals(type)) {
            // The camera got no offer from the viewer: the viewer is told to offer again.
            relay.addProperty("msg_type", "onCameraConnected");
        } else {
            return;
        }
        viewer.send(relay.toString());
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onStart() {
    }

    /** The account an ID token names: its e-mail, or its user id without one; null if unreadable. */
    static String account(String idToken) {
        try {
            String[] parts = idToken.split("\\.");
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            String email = string(claims, "email");
            return email != null ? email.toLowerCase(Locale.ENGLISH) : string(claims, "user_id");
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void toAccount(String account, JsonObject json) {
        for (Map.Entry<WebSocket, String> entry : viewerAccounts.entrySet()) {
            if (entry.getValue().equals(account) && entry.getKey().isOpen()) {
                entry.getKey().send(json.toString());
            }
        }
    }

    private static JsonObject describe(String cameraId, Camera camera, String status) {
        JsonObject json = new JsonObject();
        json.addProperty("camera_status", status);
        json.addProperty("camera_id", cameraId);
        json.addProperty("camera_name", camera.name == null ? cameraId : camera.name);
        json.addProperty("app_version", camera.version == null ? "" : camera.version);
        json.addProperty("camera_owner", camera.account);
        return json;
    }

    private static JsonObject failure(String error, String cameraId) {
        JsonObject json = message("onConnectionFailed");
        json.addProperty("error", error);
        json.addProperty("camera_key", cameraId);
        return json;
    }

    private static JsonObject message(String type) {
        JsonObject json = new JsonObject();
        json.addProperty("msg_type", type);
        return json;
    }

    private static String string(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }
}

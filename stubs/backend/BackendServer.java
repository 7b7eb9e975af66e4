// Stand-in for the app's backend (APP_ENDPOINT, WEB_API_ENDPOINT and NOTIFICATION_TOKEN_ENDPOINT,
// reached over https on port 443): a small working replacement on this machine, listening at the
// host of those settings (server.LocalServers starts it). It keeps in memory what the app's requests build up: the accounts' sign-in codes
// for adding a camera by QR code, their devices and notification tokens, and per camera its owner,
// cloud events (images and videos uploaded by the camera), trust circle and e-mail recipients. The
// account is the user that the ID token in access_token names (user_id or sub; the e-mail for trust
// circles), or the uid that the trust-circle and recipients requests send. Mail and push delivery
// are not rebuilt: what would go out is written to the log. Purchases are not verified (no store
// here): verify-purchase answers not_found.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {
    /** Detections per page of an event list. */
    private static final int PAGE = 20;
    /** How long a QR sign-in code can be used, in ms. */
    private static final long CODE_LIFETIME = 10 * 60 * 1000L;

    /** A user as an ID token (or a uid) names them. */
    private static final class User {
        final String uid;
        final String email;

        User(String uid, String email) {
            this.uid = uid;
            this.email = email;
        }
    }

    /** One uploaded image or video. */
    private static final class Media {
        final String id;
        final byte[] data;
        final String date;
        final String time;
        final String duration;

        Media(String id, byte[] data, String date, String time, String duration) {
            this.id = id;
            this.data = data;
            this.date = date;
            this.time = time;
            this.duration = duration;
        }
    }

    /** One motion event of a camera, with what it uploaded. */
    private static final class Detection {
        final String id;
        final String date;
        final String time;
        final String added = String.valueOf(System.currentTimeMillis());
        final List<Media> images = new ArrayList<>();
        final List<Media> videos = new ArrayList<>();

        Detection(String id, String date, String time) {
            this.id = id;
            this.date = date;
            this.time = time;
        }

        List<Media> media(boolean video) {
            return video ? videos : images;
        }
    }

    private static final class Camera {
        final String owner;
        final TreeMap<String, Detection> detections = new TreeMap<>();
        /** Deleted videos: their detection, for the sync of the lists that still show them. */
        final Map<String, String> deletedVideos = new HashMap<>();
        final Map<String, JsonObject> circle = new LinkedHashMap<>();
        final List<String> recipients = new ArrayList<>();
        String name = "";

        Camera(String owner) {
            this.owner = owner;
        }
    }

    /** A QR sign-in code: the account it signs in to, until when. */
    private static final class Grant {
        final User user;
        final long expires;

        Grant(User user, long expires) {
            this.user = user;
            this.expires = expires;
        }
    }

    /** An answer: status, content type and body. */
    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Reply(int status, String text) {
            this(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final Reply ERROR = new Reply(401, "error");

    private final HttpsServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final SecureRandom random = new SecureRandom();
    private final byte[] signingKey = new byte[32];
    private final Map<String, Camera> cameras = new HashMap<>();
    private final Map<String, Grant> signInCodes = new HashMap<>();
    private final Map<String, String> emailCodes = new HashMap<>();
    private final Map<String, String> accountEmails = new HashMap<>();
    /** Device id -> the uid last signed in on it. */
    private final Map<String, String> devices = new HashMap<>();
    /** uid -> (device id -> notification token). */
    private final Map<String, Map<String, String>> pushTokens = new HashMap<>();
    /** Image id -> {key, image in base64} of the notifications sent. */
    private final Map<String, String[]> notificationImages = new HashMap<>();

    /** Listens on the address with TLS, keyed by the PKCS12 store (stubs/tls/localhost.p12). */
    public BackendServer(InetSocketAddress address, String keyStorePath, String password) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStorePath)) {
            keys.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(address, 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        random.nextBytes(signingKey);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                body = multipart(body, type.substring(type.indexOf("boundary=") + 9), params);
            }
            Reply reply;
            synchronized (this) {
                reply = route(exchange.getRequestURI().getPath(), params, exchange.getRequestHeaders(), body);
            }
            send(exchange, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, new Reply(500, "error"));
        } finally {
            exchange.close();
        }
    }

    private Reply route(String path, Map<String, String> p, Headers headers, byte[] body) {
        String token = headers.getFirst("access_token");
        token = token != null ? token : p.get("access_token") != null ? p.get("access_token") : p.get("token");
        User user = user(token);
        switch (path) {
            case "/app/auth/account/api/barcode/authentication":
                return signInCode(p, user);
            case "/app/auth/account/api/user/authorization":
                return authorization(p, user);
            case "/app/auth/account/api/verify/account":
                return verifyEmail(p, user);
            case "/app/api/billing/verify-purchase":
                return user == null ? ERROR : new Reply(200, "not_found");
            case "/app/api/notification/send-email":
                return sendEmail(p, user);
            case "/app/api/notification/send-notification":
                return sendNotification(p, user);
            case "/app/api/notification/get-notification-data": {
                String[] image = notificationImages.get(p.get("img_id"));
                return new Reply(200, image != null && image[0].equals(p.get("img_key")) ? image[1] : "FAILED");
            }
            case "/update/token":
                if (user == null || !user.uid.equals(p.get("accountUid")) || p.get("cameraId") == null) {
                    return ERROR;
                }
                pushTokens.computeIfAbsent(user.uid, k -> new HashMap<>()).put(p.get("cameraId"), p.get("newNotificationToken"));
                return new Reply(200, "success");
            case "/app/api/email/email-recipients":
                return recipients(p);
            case "/app/api/trust-circle":
                return trustCircle(p);
            default:
                return path.startsWith("/app/api/cloud/events/") ? events(path.substring(22).split("/"), p, user, body)
                        : new Reply(404, "error");
        }
    }

    /** The QR sign-in: a code for a signed-in user, traded for a custom token, then invalidated. */
    private Reply signInCode(Map<String, String> p, User user) {
        String method = String.valueOf(p.get("method"));
        if (method.equals("authenticate")) {
            Grant grant = signInCodes.get(p.get("barcode_token"));
            if (grant == null || grant.expires < System.currentTimeMillis()) {
                return new Reply(403, "invalid");
            }
            if (p.get("device_id") != null) {
                devices.put(p.get("device_id"), grant.user.uid);
            }
            return new Reply(200, customToken(grant.user));
        }
        if (user == null || !(method.equals("generate_token") || method.equals("invalidate_token"))) {
            return user == null ? ERROR : new Reply(400, "error");
        }
        // A new code, or the sign-in that a code made, ends the account's earlier codes.
        signInCodes.values().removeIf(grant -> grant.user.uid.equals(user.uid));
        if (method.equals("invalidate_token")) {
            return new Reply(200, "success");
        }
        String code = newId(24);
        signInCodes.put(code, new Grant(user, System.currentTimeMillis() + CODE_LIFETIME));
        return new Reply(200, code);
    }

    /** Which account each device is signed in to: a device that another account took over is unauthorized. */
    private Reply authorization(Map<String, String> p, User user) {
        String device = p.get("device_id");
        if (user == null || device == null) {
            return ERROR;
        }
        if ("update_authorization".equals(p.get("mode"))) {
            devices.put(device, user.uid);
            return new Reply(200, "success");
        }
        String holder = devices.putIfAbsent(device, user.uid);
        return new Reply(200, holder == null || holder.equals(user.uid) ? "authorized" : "unauthorized");
    }

    private Reply verifyEmail(Map<String, String> p, User user) {
        if (user == null || user.email == null) {
            return ERROR;
        }
        if ("send_email_code".equals(p.get("mode"))) {
            String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            emailCodes.put(user.uid, code);
            mail(user.email, "Your verification code", code);
            return new Reply(200, "success");
        }
        String code = emailCodes.get(user.uid);
        if (code == null || !code.equals(p.get("code"))) {
            return new Reply(200, "invalid_code");
        }
        emailCodes.remove(user.uid);
        return new Reply(200, "success");
    }

    /** email_0 invites email_recipient; email_1 (motion) and email_2 (test) alert a camera's recipients. */
    private Reply sendEmail(Map<String, String> p, User user) {
        if (user == null) {
            return ERROR;
        }
        String type = String.valueOf(p.get("email_type"));
        if (type.equals("email_0") && p.get("email_recipient") != null) {
            mail(p.get("email_recipient"), "Invitation", (user.email == null ? user.uid : user.email) + " shared a camera with you");
            return new Reply(200, "success");
        }
        Camera camera = own(p.get("camera_id"), user, true);
        if (camera == null) {
            return new Reply(403, "no_access");
        }
        if (camera.recipients.isEmpty()) {
            return new Reply(400, "no_recipients");
        }
        String data = p.getOrDefault("custom_mail_data", "");
        for (String to : camera.recipients) {
            mail(to, type.equals("email_1") ? "Motion detected" : "Test alert", camera.name + " " + data);
        }
        return new Reply(200, "success");
    }

    /** A camera event (custom_data: type, camera_id, camera_name, maybe an "image") goes to the account's other devices. */
    private Reply sendNotification(Map<String, String> p, User user) {
        JsonObject data;
        try {
            data = JsonParser.parseString(p.getOrDefault("custom_data", "")).getAsJsonObject();
        } catch (RuntimeException e) {
            return new Reply(400, "error");
        }
        if (user == null) {
            return ERROR;
        }
        String cameraId = string(data, "camera_id");
        Camera camera = own(cameraId, user, true);
        if (camera == null) {
            return new Reply(403, "no_access");
        }
        Map<String, String> message = new LinkedHashMap<>();
        String type = String.valueOf(string(data, "type"));
        message.put("title", string(data, "camera_name") != null ? string(data, "camera_name") : camera.name);
        message.put("body", type.equals("motion_detected") ? "Motion detected" : type);
        message.put("notification_id", String.valueOf(random.nextInt(Integer.MAX_VALUE)));
        message.put("camera_id", cameraId);
        if (string(data, "image") != null) {
            String id = newId(12);
            String key = newId(12);
            notificationImages.put(id, new String[] {key, string(data, "image")});
            message.put("img_id", id);
            message.put("img_key", key);
        }
        List<String> accounts = new ArrayList<>();
        accounts.add(camera.owner);
        for (String email : camera.circle.keySet()) {
            for (Map.Entry<String, String> account : accountEmails.entrySet()) {
                if (email.equalsIgnoreCase(account.getValue())) {
                    accounts.add(account.getKey());
                }
            }
        }
        for (String uid : accounts) {
            for (Map.Entry<String, String> device : pushTokens.getOrDefault(uid, Map.of()).entrySet()) {
                if (!device.getKey().equals(cameraId)) {
                    System.out.println("backend: push to " + device.getValue() + ": " + message);
                }
            }
        }
        return new Reply(200, "success");
    }

    private Reply recipients(Map<String, String> p) {
        User user = uidUser(p.get("uid"));
        boolean update = "update_email_recipients".equals(p.get("type"));
        Camera camera = update ? own(p.get("camera_id"), user, true) : access(p.get("camera_id"), user, false);
        if (camera == null) {
            return new Reply(200, update || cameras.containsKey(p.get("camera_id")) ? "failed" : "[]");
        }
        if (!update) {
            JsonArray list = new JsonArray();
            camera.recipients.forEach(list::add);
            return new Reply(200, list.toString());
        }
        camera.recipients.clear();
        for (String address : p.getOrDefault("email_recipients", "").split(",")) {
            if (!address.trim().isEmpty() && !camera.recipients.contains(address.trim())) {
                camera.recipients.add(address.trim());
            }
        }
        return new Reply(200, "success");
    }

    private Reply trustCircle(Map<String, String> p) {
        User user = uidUser(p.get("uid"));
        if (!"update_trust_circle".equals(p.get("type"))) {
            Camera camera = access(p.get("camera_id"), user, false);
            if (camera == null) {
                return new Reply(200, cameras.containsKey(p.get("camera_id")) ? "failed" : "[]");
            }
            JsonArray list = new JsonArray();
            camera.circle.values().forEach(list::add);
            return new Reply(200, list.toString());
        }
        Camera camera = own(p.get("camera_id"), user, true);
        JsonObject person;
        try {
            person = JsonParser.parseString(p.getOrDefault("trust_circle_user", "")).getAsJsonObject();
        } catch (RuntimeException e) {
            return new Reply(400, "failed");
        }
        String email = string(person, "email");
        if (camera == null || email == null) {
            return new Reply(200, "failed");
        }
        email = email.trim().toLowerCase(Locale.ENGLISH);
        if ("delete".equals(p.get("method"))) {
            return new Reply(200, camera.circle.remove(email) != null ? "success" : "failed");
        }
        if (email.equalsIgnoreCase(user.email) || string(person, "privilege") == null) {
            return new Reply(200, "failed");
        }
        person.addProperty("email", email);
        if (string(person, "name") == null) {
            person.addProperty("name", "");
        }
        camera.circle.put(email, person);
        return new Reply(200, "success");
    }

    /** /app/api/cloud/events/ACTION/{image|video}/...: upload, get, sync, delete, download; stream/video. */
    private Reply events(String[] path, Map<String, String> p, User user, byte[] body) {
        if (user == null || path.length < 2) {
            return user == null ? ERROR : new Reply(404, "error");
        }
        String action = path[0];
        boolean video = path[1].equals("video");
        String cameraId = p.get("camera_id");
        if (action.equals("upload")) {
            // The camera's upload (ServiceDispatcher 18, 19): a form of camera_id, detection_id, date,
            // time, device_model and the file.
            Camera camera = own(cameraId, user, false);
            String detectionId = p.get("detection_id");
            if (camera == null || detectionId == null || body.length == 0) {
                return new Reply(camera == null ? 403 : 400, camera == null ? "no_access" : "error");
            }
            if (p.get("device_model") != null) {
                camera.name = p.get("device_model");
            }
            Detection detection = camera.detections.computeIfAbsent(detectionId, id -> new Detection(id, p.getOrDefault("date", ""), p.getOrDefault("time", "")));
            detection.media(video).add(new Media(newId(12), body, p.getOrDefault("date", detection.date),
                    p.getOrDefault("time", detection.time), video ? duration(body) : ""));
            return new Reply(200, "success");
        }
        if (action.equals("delete")) {
            return delete(video, p.get("detection_id"), p.getOrDefault(video ? "video_id" : "image_id", ""), user);
        }
        Camera camera = access(cameraId, user, false);
        if (camera == null) {
            return cameras.containsKey(cameraId) ? new Reply(403, "no_access") : action.equals("get") ? new Reply(200, "[]") : new Reply(404, "error");
        }
        switch (action) {
            case "get":
                return list(camera, video, p);
            case "sync":
                return sync(camera, video, p);
            case "download":
            case "stream": {
                Detection detection = camera.detections.get(p.get("detection_id"));
                String id = p.get(video ? "video_id" : "image_id");
                for (Media media : detection == null ? List.<Media>of() : detection.media(video)) {
                    if (media.id.equals(id)) {
                        return new Reply(200, video ? "video/mp4" : "image/jpeg", media.data);
                    }
                }
                return new Reply(404, "error");
            }
            default:
                return new Reply(404, "error");
        }
    }

    /**
     * A page of a camera's events with images (or videos), by detection id: request_mode
     * future/future_events after detection_id, past/past_events before it, the newest page when it
     * is "0"; image_events lists one detection's images. A cache whose count over
     * oldest_detection_id..detection_id differs from the server's is told to start again
     * (deleteCache).
     */
    private Reply list(Camera camera, boolean video, Map<String, String> p) {
        String mode = p.getOrDefault("request_mode", "");
        String cursor = p.getOrDefault("detection_id", "0");
        JsonArray list = new JsonArray();
        if (mode.equals("image_events")) {
            Detection detection = camera.detections.get(cursor);
            for (Media image : detection == null ? List.<Media>of() : detection.images) {
                JsonObject item = new JsonObject();
                item.addProperty("image_id", image.id);
                item.addProperty("date", image.date);
                item.addProperty("time", image.time);
                list.add(item);
            }
            return new Reply(200, list.toString());
        }
        List<Detection> all = new ArrayList<>();
        for (Detection detection : camera.detections.values()) {
            if (!detection.media(video).isEmpty()) {
                all.add(detection);
            }
        }
        int from;
        int to = all.size();
        if (cursor.equals("0")) {
            from = Math.max(0, to - PAGE);
        } else {
            int at = 0;
            while (at < all.size() && all.get(at).id.compareTo(cursor) < 0) {
                at++;
            }
            if (mode.startsWith("future")) {
                String cached = p.get("number_of_cached_events");
                String oldest = p.getOrDefault("oldest_detection_id", cursor);
                if (cached != null && !cached.isEmpty()) {
                    long count = all.stream().filter(d -> d.id.compareTo(oldest) >= 0 && d.id.compareTo(cursor) <= 0).count();
                    if (count != Long.parseLong(cached)) {
                        return new Reply(200, "deleteCache");
                    }
                }
                from = at < all.size() && all.get(at).id.equals(cursor) ? at + 1 : at;
                to = Math.min(all.size(), from + PAGE);
            } else {
                to = at;
                from = Math.max(0, to - PAGE);
            }
        }
        for (Detection detection : all.subList(from, to)) {
            String preview = detection.images.isEmpty() ? "" : Base64.getEncoder().encodeToString(detection.images.get(0).data);
            for (Media media : video ? detection.videos : detection.images.subList(0, 1)) {
                JsonObject item = new JsonObject();
                item.addProperty("time", detection.time);
                item.addProperty("date", detection.date);
                item.addProperty("preview_img", preview);
                item.addProperty("added_time", detection.added);
                item.addProperty("detection_id", detection.id);
                if (video) {
                    item.addProperty("video_id", media.id);
                    item.addProperty("video_size", String.format(Locale.ROOT, "%.1f MB", media.data.length / 1048576.0));
                    item.addProperty("video_duration", media.duration);
                } else {
                    item.addProperty("image_count", detection.images.size());
                }
                list.add(item);
            }
        }
        return new Reply(200, list.toString());
    }

    /** What became of the events a list shows: the deleted videos, or each detection's images left. */
    private Reply sync(Camera camera, boolean video, Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (String id : p.getOrDefault(video ? "video_ids" : "detection_ids", "").split(",")) {
            JsonObject item = new JsonObject();
            if (video && camera.deletedVideos.containsKey(id)) {
                item.addProperty("video_id", id);
                item.addProperty("detection_id", camera.deletedVideos.get(id));
            } else if (!video && !id.isEmpty()) {
                Detection detection = camera.detections.get(id);
                item.addProperty("detection_id", id);
                item.addProperty("events_left", detection == null ? 0 : detection.images.size());
            } else {
                continue;
            }
            list.add(item);
        }
        return new Reply(200, list.toString());
    }

    /** Deletes one image or video of a detection, or all of its kind when the id is empty (owner or full access). */
    private Reply delete(boolean video, String detectionId, String mediaId, User user) {
        for (Camera camera : cameras.values()) {
            Detection detection = detectionId == null ? null : camera.detections.get(detectionId);
            if (detection == null || access(camera, user, true) == null) {
                continue;
            }
            for (Iterator<Media> it = detection.media(video).iterator(); it.hasNext(); ) {
                Media media = it.next();
                if (mediaId.isEmpty() || media.id.equals(mediaId)) {
                    it.remove();
                    if (video) {
                        camera.deletedVideos.put(media.id, detectionId);
                    }
                }
            }
            if (detection.images.isEmpty() && detection.videos.isEmpty()) {
                camera.detections.remove(detectionId);
            }
            return new Reply(200, "success");
        }
        return new Reply(404, "error");
    }

    /** The camera if the user owns it or is in its trust circle (with full access where asked). */
    private Camera access(String cameraId, User user, boolean full) {
        Camera camera = cameraId == null ? null : cameras.get(cameraId);
        return camera == null ? null : access(camera, user, full);
    }

    private static Camera access(Camera camera, User user, boolean full) {
        if (user == null) {
            return null;
        }
        if (camera.owner.equals(user.uid)) {
            return camera;
        }
        JsonObject member = user.email == null ? null : camera.circle.get(user.email.toLowerCase(Locale.ENGLISH));
        return member != null && (!full || "full_access".equalsIgnoreCase(string(member, "privilege"))) ? camera : null;
    }

    /** The camera for a change: a new camera becomes the user's; a known one needs its owner (or full access where allowed). */
    private Camera own(String cameraId, User user, boolean member) {
        if (cameraId == null || cameraId.isEmpty() || user == null) {
            return null;
        }
        Camera camera = cameras.computeIfAbsent(cameraId, id -> new Camera(user.uid));
        return camera.owner.equals(user.uid) ? camera : member ? access(camera, user, true) : null;
    }

    /** The user an ID token names (an unsigned JWT of the Firebase Auth stand-in), or null if unreadable or expired. */
    private User user(String idToken) {
        try {
            String[] parts = idToken.split("\\.");
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            String uid = string(claims, "user_id") != null ? string(claims, "user_id") : string(claims, "sub");
            if (uid == null || (claims.has("exp") && claims.get("exp").getAsLong() * 1000 < System.currentTimeMillis())) {
                return null;
            }
            String email = string(claims, "email");
            if (email != null) {
                accountEmails.put(uid, email.toLowerCase(Locale.ENGLISH));
            }
            return new User(uid, email == null ? null : email.toLowerCase(Locale.ENGLISH));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private User uidUser(String uid) {
        return uid == null || uid.isEmpty() ? null : new User(uid, accountEmails.get(uid));
    }

    /** A custom token for the QR sign-in: header.payload.signature, the payload naming the user by uid and email. */
    private String customToken(User user) {
        // A Firebase custom token is signed RS256 with a service account key and carries iss, sub
        // and aud as well as uid. This one is signed HMAC-SHA256 with the random signingKey drawn
        // in the constructor. It carries only uid, email (when known), iat, and an exp of one
        // hour, the longest lifetime Firebase allows.
        JsonObject claims = new JsonObject();
        long now = System.currentTimeMillis() / 1000;
        claims.addProperty("uid", user.uid);
        if (user.email != null) {
            claims.addProperty("email", user.email);
        }
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + 3600);
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String unsigned = encoder.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            return unsigned + "." + encoder.encodeToString(mac.doFinal(unsigned.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String newId(int bytes) {
        byte[] id = new byte[bytes];
        random.nextBytes(id);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(id);
    }

    private static void mail(String to, String subject, String text) {
        System.out.println("backend: mail to " + to + ": " + subject + ": " + text);
    }

    /** Sends the reply; a video answers a Range request with that part (206), as players ask. */
    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        byte[] body = reply.body;
        int status = reply.status;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (reply.type.startsWith("video/")) {
            exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
            // Only the forms bytes=N- and bytes=N-M are honoured. A suffix range (bytes=-N),
            // several ranges, or a start past the end gets the whole body with status 200, where
            // HTTP servers usually answer an unsatisfiable range with 416.
            if (range != null && range.matches("bytes=\\d+-\\d*")) {
                int start = Integer.parseInt(range.substring(6, range.indexOf('-')));
                String last = range.substring(range.indexOf('-') + 1);
                int end = Math.min(body.length - 1, last.isEmpty() ? body.length - 1 : Integer.parseInt(last));
                if (start <= end) {
                    exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
                    body = java.util.Arrays.copyOfRange(body, start, end + 1);
                    status = 206;
                }
            }
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The fields of a multipart form go to params; the bytes of its file part are returned. */
    private static byte[] multipart(byte[] body, String boundary, Map<String, String> params) {
        byte[] file = new byte[0];
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // With a line break before the body, one delimiter finds every part.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        for (int at = indexOf(data, delimiter, 0), next; at >= 0; at = next) {
            int start = at + delimiter.length + 2;
            next = indexOf(data, delimiter, start);
            int content = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || content < 0 || content > next) {
                break;
            }
            String headers = new String(data, start, content - start, StandardCharsets.ISO_8859_1);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(headers);
            byte[] value = java.util.Arrays.copyOfRange(data, content + 4, next);
            if (headers.contains("filename=")) {
                file = value;
            } else if (name.find()) {
                params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** An MP4's duration in whole seconds, from its movie header (mvhd); "0" without one. */
    private static String duration(byte[] mp4) {
        int at = indexOf(mp4, "mvhd".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (at < 0) {
            return "0";
        }
        try {
            java.nio.ByteBuffer header = java.nio.ByteBuffer.wrap(mp4, at + 4, mp4.length - at - 4);
            boolean wide = header.getInt() >>> 24 == 1;
            header.position(header.position() + (wide ? 16 : 8));
            long timescale = header.getInt() & 0xffffffffL;
            long length = wide ? header.getLong() : header.getInt() & 0xffffffffL;
            return String.valueOf(length / Math.max(1, timescale));
        } catch (RuntimeException e) {
            return "0";
        }
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> params = new HashMap<>();
        for (String pair : encoded == null || encoded.isEmpty() ? new String[0] : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String string(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }
}

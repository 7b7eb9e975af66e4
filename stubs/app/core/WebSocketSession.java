// Stand-in for OkHttp's RealWebSocket as the app's copy ConnectionTask2 (its writer task, state 1)
// uses it: the socket's name (private in OkHttp), and writing and failing, which hand on to the
// served RealWebSocket.
package app.core;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.internal.ws.RealWebSocket;

public final class WebSocketSession {
    public final String name;
    private final RealWebSocket webSocket;

    public WebSocketSession(String name, RealWebSocket webSocket) {
        this.name = name;
        this.webSocket = webSocket;
    }

    /** Writes the next queued frame; true while the socket stays open for more. */
    public boolean isOpen() throws IOException {
        return webSocket.writeOneFrame$okhttp();
    }

    public void fail(Exception e, Response response) {
        webSocket.failWebSocket(e, response);
    }
}

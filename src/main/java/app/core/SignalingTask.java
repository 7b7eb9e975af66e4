package app.core;

import com.velvetro.eye.stream.SignalingService;

/**
 * One signaling step on a worker thread; kind picks it and the target it casts to: 0 closes the
 * camera's socket, 1 connects it to the signaling endpoint, 2 is the camera socket's 60-second
 * silence (the socket is dropped and the stream restarted), 4 stops the viewers' signaling service.
 */
public final class SignalingTask implements Runnable {
    public final Object target;
    public final int kind;

    public SignalingTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((SignalingClient) target).disconnect();
                return;
            case 1: {
                SignalingClient client = (SignalingClient) target;
                String endpoint = ConfigReader.get("SIGNALING_API_ENDPOINT");
                if (endpoint != null) {
                    client.connect(endpoint);
                }
                return;
            }
            case 2: {
                SignalingClient client = (SignalingClient) target;
                client.disconnect();
                client.service.restartStream();
                return;
            }
            default:
                ((SignalingService) target).stopSelf();
        }
    }
}

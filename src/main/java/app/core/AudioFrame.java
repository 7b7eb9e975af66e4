package app.core;

/**
 * One block of 16-bit mono PCM read from the shared microphone recorder, posted on the event bus
 * to every recorder that encodes audio. timestamp is System.nanoTime() when the read returned.
 */
public final class AudioFrame {
    public final long timestamp;
    public final byte[] data;

    public AudioFrame(long timestamp, byte[] data) {
        this.timestamp = timestamp;
        this.data = data;
    }
}

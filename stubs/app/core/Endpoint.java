// Stand-in for ExoPlayer's SeekPoint (ExoPlayer is not served here), for the copy SteppedSeekMap: a
// time in the stream and the byte position to read from for it.
package app.core;

public final class Endpoint {
    public final long timeUs;
    public final long position;

    public Endpoint(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }
}

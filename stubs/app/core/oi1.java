// Stand-in for ExoPlayer's MediaLoadData (ExoPlayer is not served here), under its shrunk name:
// what a media load carries, handed on to the listeners as it is.
package app.core;

public final class oi1 {
    public final int dataType;
    public final int trackType;

    public oi1(int dataType, int trackType) {
        this.dataType = dataType;
        this.trackType = trackType;
    }
}

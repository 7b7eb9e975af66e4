package app.core;

/**
 * One track row of a track list (TrackSelectionAdapter): the group it belongs to, its index in
 * that group and the label shown.
 */
public final class TrackOption {
    public final SessionData session;
    public final int trackIndex;
    public final String label;

    public TrackOption(SessionData session, int trackIndex, String label) {
        this.session = session;
        this.trackIndex = trackIndex;
        this.label = label;
    }
}

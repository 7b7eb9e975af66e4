package app.core;

/**
 * Hands out the ids of the tracks a media reader creates: beginSequence moves to the next id
 * (firstTrackId, then each `increment` on), trackIndex is that id and defaultLanguage its text
 * form ("program/id") that the track's format takes as its id.
 */
public final class SetupParams {
    private static final int ID_UNSET = Integer.MIN_VALUE;

    public final String prefix;
    public final int firstTrackId;
    public final int increment;
    public int trackIndex = ID_UNSET;
    public String defaultLanguage;

    public SetupParams(int programNumber, int firstTrackId, int increment) {
        this.prefix = programNumber != ID_UNSET ? programNumber + "/" : "";
        this.firstTrackId = firstTrackId;
        this.increment = increment;
    }

    public void beginSequence() {
        trackIndex = trackIndex == ID_UNSET ? firstTrackId : trackIndex + increment;
        defaultLanguage = prefix + trackIndex;
    }

    /** Fails unless beginSequence has given an id. */
    public void beginTrack() {
        if (trackIndex == ID_UNSET) {
            throw new IllegalStateException("beginSequence() must be called before the ids are read.");
        }
    }
}

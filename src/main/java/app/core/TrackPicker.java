package app.core;

/** How the track selection orders format values (bitrates, pixel counts). */
public final class TrackPicker {
    public static final ValueOrdering ORDERING = new ValueOrdering();

    private TrackPicker() {
    }
}

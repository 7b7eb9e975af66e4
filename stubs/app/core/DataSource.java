// Stand-in for ExoPlayer's Clock (ExoPlayer is not served here), for the copy
// DelegatingFrameReader (the player's media clock), whose standalone clock (BufferedCounter)
// reads the time from it.
package app.core;

public interface DataSource {
    /** Milliseconds since boot, as SystemClock.elapsedRealtime() counts them. */
    long elapsedRealtime();
}

package app.core;

import com.google.android.exoplayer2.Player;

/** A listener of the player's analytics: told after each round of events, with their times. */
public interface Holder {
    void attachTo(Player player, AnalyticsEvents events);
}

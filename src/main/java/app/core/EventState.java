package app.core;

import com.google.android.exoplayer2.Player;

/**
 * The playback metrics of one player session, kept as the player's analytics report its events:
 * the reason of the last position discontinuity (mode, with discardSecondaryResidual set when it
 * was a seek), the session that the events now belong to, and the format changes waiting to be
 * reported (current, first, second) by session (cache).
 */
public class EventState implements Holder {
    public int mode;
    public boolean discardSecondaryResidual;
    public String sessionKey;
    public LoadRequest sessionStart;
    public final SourceCollector cache = new SourceCollector();
    public ComponentHolder current;
    public ComponentHolder first;
    public ComponentHolder second;
    public Player player;
    public AnalyticsEvents lastEvents;
    public LoadRequest releasedAt;

    /** A session was created for the media period of the request: later events count for it. */
    public void onLoadRequested(LoadRequest request, String sessionKey) {
        this.sessionKey = sessionKey;
        this.sessionStart = request;
        this.discardSecondaryResidual = false;
    }

    @Override
    public void attachTo(Player player, AnalyticsEvents events) {
        this.player = player;
        this.lastEvents = events;
    }

    public void onPlayerReleased(LoadRequest eventTime) {
        releasedAt = eventTime;
        current = first = second = null;
    }
}

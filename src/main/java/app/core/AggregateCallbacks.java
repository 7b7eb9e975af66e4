/*
 * Merges the player listener and two other listener interfaces into one callback type.
 */
package app.core;

import com.google.android.exoplayer2.Player;

public interface AggregateCallbacks extends Player.Listener, TransportListener, EventListener {
}

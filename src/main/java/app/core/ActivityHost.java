package app.core;

import android.os.SystemClock;
import android.util.SparseArray;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The player's analytics: the listeners (Holders) told of each playback event, with the time of
 * the event (LoadRequest) and the queue of media periods it happened in.
 */
public class ActivityHost {
    /** The events waiting for the listeners; start() tells them. */
    public final class EventQueue {
        private final List<Object[]> pending = new ArrayList<>();

        public synchronized void add(int eventFlag, Object event) {
            pending.add(new Object[]{eventFlag, event});
        }

        public void start() {
            List<Object[]> events;
            synchronized (this) {
                events = new ArrayList<>(pending);
                pending.clear();
            }
            for (Object[] event : events) {
                for (Holder listener : listeners) {
                    if (event[1] instanceof Callback4) {
                        ((Callback4) event[1]).accept(listener);
                    }
                }
            }
        }
    }

    public final Player player;
    public final Request3 queueTracker = new Request3();
    public final List<Holder> listeners = new CopyOnWriteArrayList<>();
    /** The time of the last event of each kind (event flag). */
    public final SparseArray<LoadRequest> context = new SparseArray<>();
    public final EventQueue launcher = new EventQueue();

    public ActivityHost(Player player) {
        this.player = player;
    }

    /** The time of an event of the period playing now. */
    public LoadRequest createEventTime() {
        return new LoadRequest(SystemClock.elapsedRealtime(), ((SimpleExoPlayer) player).getCurrentTimeline(),
                (CacheKey) queueTracker.currentPlayerPeriod);
    }

    /** The time of an event of the given media period (the playing or the reading one; null: none). */
    public LoadRequest createEventTime(CacheKey period) {
        return new LoadRequest(SystemClock.elapsedRealtime(), ((SimpleExoPlayer) player).getCurrentTimeline(), period);
    }

    /** Tells the listeners of an event (a Callback4 given each listener). */
    public void sendEvent(LoadRequest eventTime, int eventFlag, Object event) {
        context.put(eventFlag, eventTime);
        launcher.add(eventFlag, event);
        launcher.start();
    }
}

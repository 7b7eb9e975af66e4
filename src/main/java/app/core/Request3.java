package app.core;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;

import java.util.HashMap;
import java.util.Map;

/**
 * Follows the player's queue of media periods: the queue, the playing and reading periods, the
 * period playing now, and the timeline each queued period belongs to.
 */
public final class Request3 {
    public Object queue = ArrayIterator.EMPTY;
    public Object playingPeriod;
    public Object readingPeriod;
    public Object currentPlayerPeriod;
    public final PeriodWindow period = new PeriodWindow();
    public final Map<CacheKey, Timeline> timelines = new HashMap<>();

    /** The queued period (or, with an empty queue, the playing one) of the period the player plays now; null if none. */
    public static CacheKey findCurrentPlayerPeriod(Player player, ArrayIterator queue, CacheKey playingPeriod, PeriodWindow period) {
        Timeline timeline = ((SimpleExoPlayer) player).getCurrentTimeline();
        int index = ((SimpleExoPlayer) player).getCurrentMediaItemIndex();
        Object uid = timeline.isEmpty() || index >= timeline.getPeriodCount() ? null : timeline.getUid(index);
        period.uid = uid;
        period.windowIndex = index;
        for (Object key : queue) {
            if (uid != null && uid.equals(((CacheKey) key).id)) {
                return (CacheKey) key;
            }
        }
        if (queue.isEmpty() && playingPeriod != null && uid != null && uid.equals(playingPeriod.id)) {
            return playingPeriod;
        }
        return null;
    }

    /** Records the timeline of each queued period, and of the playing, reading and current ones. */
    public void updateTimelines(Timeline timeline) {
        timelines.clear();
        for (Object key : (ArrayIterator) queue) {
            put((CacheKey) key, timeline);
        }
        put((CacheKey) playingPeriod, timeline);
        put((CacheKey) readingPeriod, timeline);
        put((CacheKey) currentPlayerPeriod, timeline);
    }

    private void put(CacheKey key, Timeline timeline) {
        if (key != null && timeline.getIndexOfPeriod(key.id) != -1) {
            timelines.put(key, timeline);
        }
    }
}

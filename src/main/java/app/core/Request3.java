package app.core;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Follows the player's queue of media periods: the queue, the playing and reading periods, the
 * period playing now, and the timeline each queued period belongs to. Under the same shrunk name:
 * the cache index's reader and writer of a content's metadata (for EncryptedFileCache).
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
        int periodIndex = ((SimpleExoPlayer) player).getCurrentPeriodIndex();
        Object uid = timeline.isEmpty() || periodIndex >= timeline.getPeriodCount() ? null : timeline.getUid(periodIndex);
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

    /** The largest metadata value read back, in bytes; a larger size means a damaged index. */
    private static final int MAX_METADATA_VALUE_SIZE = 10 * 1024 * 1024;

    /** Reads a content's metadata as write wrote it: the count, then each name, size and bytes. */
    public static MetadataCodec read(DataInputStream input) throws IOException {
        int count = input.readInt();
        HashMap<String, byte[]> values = new HashMap<>();
        for (int i = 0; i < count; i++) {
            String name = input.readUTF();
            int size = input.readInt();
            if (size < 0 || size > MAX_METADATA_VALUE_SIZE) {
                throw new IOException("Invalid metadata value size: " + size);
            }
            byte[] value = new byte[size];
            input.readFully(value);
            values.put(name, value);
        }
        return new MetadataCodec(values);
    }

    /** Writes a content's metadata: the count, then each name, the size of its value and its bytes. */
    public static void write(MetadataCodec metadata, DataOutputStream output) throws IOException {
        output.writeInt(metadata.values.size());
        for (Map.Entry<String, byte[]> entry : metadata.values.entrySet()) {
            output.writeUTF(entry.getKey());
            output.writeInt(entry.getValue().length);
            output.write(entry.getValue());
        }
    }
}

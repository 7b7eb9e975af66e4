package app.core;

import java.util.Comparator;

/**
 * The orders of the app's lists; the tag picks one. 25 and 26: cameras by name; 27: one
 * detection's cloud videos, oldest first; 28: one detection's local videos, by file; 29: moments,
 * newest first.
 */
public final class IndexComparator implements Comparator {
    public final int tag;

    public IndexComparator(int tag) {
        this.tag = tag;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (tag) {
            case 25:
            case 26:
                return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(((CameraItem) first).name),
                        String.valueOf(((CameraItem) second).name));
            case 27:
                return String.valueOf(((OtherItem) first).videoId).compareTo(String.valueOf(((OtherItem) second).videoId));
            case 28:
                return ((VideoItem) first).file.compareTo(((VideoItem) second).file);
            case 29:
                return (((SubscriptionMessage) second).date + " " + ((SubscriptionMessage) second).time)
                        .compareTo(((SubscriptionMessage) first).date + " " + ((SubscriptionMessage) first).time);
            default:
                throw new IllegalArgumentException("No order " + tag);
        }
    }
}

package app.core;

/**
 * The contour counts of the last frames, oldest first; a full history drops its oldest count.
 */
public final class IntHistory {
    public static final int CAPACITY = 5;
    public final int[] values = new int[CAPACITY];
    public int start;
    public int count;

    public final void add(int value) {
        if (count == CAPACITY) {
            values[start] = value;
            start = (start + 1) % CAPACITY;
        } else {
            values[(start + count) % CAPACITY] = value;
            count++;
        }
    }

    public final int get(int index) {
        return values[(start + index) % CAPACITY];
    }

    public final int size() {
        return count;
    }

    public final void clear() {
        start = 0;
        count = 0;
    }
}

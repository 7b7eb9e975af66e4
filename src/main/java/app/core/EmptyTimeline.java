package app.core;

/**
 * A timeline which has no periods.
 */
public final class EmptyTimeline extends Timeline {

    @Override
    public final int getWindowCount() {
        return 0;
    }

    @Override
    public final EntryFactory getWindow(
            int windowIndex,
            EntryFactory window,
            long defaultPositionProjectionUs) {
        // No index is valid here, because both counts are zero.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final int getPeriodCount() {
        return 0;
    }

    @Override
    public final PeriodWindow getPeriod(int periodIndex, PeriodWindow period,
                                       boolean ignored) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        // Always -1, since no uid matches a period.
        return -1;
    }

    @Override
    public final Object getUid(int periodIndex) {
        throw new IndexOutOfBoundsException();
    }
}

// Stand-in for ExoPlayer's MediaSource.MediaPeriodId (ExoPlayer is not served here), under its
// shrunk name: periodUid the period uid, windowSequenceNumber the window sequence number, copyWithPeriodUid(uid) a copy for another period
// uid.
package app.core;

public final class bj1 {
    public final Object periodUid;
    public final long windowSequenceNumber;

    public bj1(Object periodUid, long windowSequenceNumber) {
        this.periodUid = periodUid;
        this.windowSequenceNumber = windowSequenceNumber;
    }

    public bj1 copyWithPeriodUid(Object newPeriodUid) {
        return periodUid.equals(newPeriodUid) ? this : new bj1(newPeriodUid, windowSequenceNumber);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof bj1)) {
            return false;
        }
        bj1 other = (bj1) o;
        return periodUid.equals(other.periodUid) && windowSequenceNumber == other.windowSequenceNumber;
    }

    @Override
    public int hashCode() {
        return 31 * periodUid.hashCode() + (int) (windowSequenceNumber ^ (windowSequenceNumber >>> 32));
    }
}

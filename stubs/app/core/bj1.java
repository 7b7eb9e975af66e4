// Stand-in for ExoPlayer's MediaSource.MediaPeriodId (ExoPlayer is not served here), under its
// shrunk name: kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234 the period uid, RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ the window sequence number, kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234(uid) a copy for another period
// uid.
package app.core;

public final class bj1 {
    public final Object kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234;
    public final long RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ;

    public bj1(Object periodUid, long windowSequenceNumber) {
        this.kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234 = periodUid;
        this.RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ = windowSequenceNumber;
    }

    public bj1 kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234(Object newPeriodUid) {
        return kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234.equals(newPeriodUid) ? this : new bj1(newPeriodUid, RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof bj1)) {
            return false;
        }
        bj1 other = (bj1) o;
        return kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234.equals(other.kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234) && RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ == other.RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ;
    }

    @Override
    public int hashCode() {
        return 31 * kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234.hashCode() + (int) (RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ ^ (RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ >>> 32));
    }
}

package app.core;

public final class IndexSeekMap implements DataReader {
    public FlacStreamInfo source;
    public FlacSeekTable index;
    public long targetPosition;
    public long pendingOffset;

    public IndexSeekMap(FlacStreamInfo source, FlacSeekTable index) {
        this.source = source;
        this.index = index;
        this.targetPosition = -1;
        this.pendingOffset = -1;
    }

    @Override
    public final long read(ByteSink extractorInput) {
        // A negative offset means no seek is pending.
        long target = this.pendingOffset;
        if (target < 0) {
            return -1;
        }
        // The pending seek is consumed once; the next read returns -1.
        this.pendingOffset = -1;
        // Offsets of 0 and above become -2 and below, staying apart from -1; e.g. offset 100 gives
        // -102.
        return -(target + 2);
    }

    @Override
    public final SourceIndex getSource() {
        // targetPosition must have been set from its initial -1 before a source is built.
        ServiceUtils.checkState(this.targetPosition != -1);
        FlacStreamInfo source = this.source;
        long duration = this.targetPosition;
        return new FlacSeekTableMap(duration, source);
    }

    @Override
    public final void seekTo(long j) {
        // index.offsets must hold a long[] for this cast.
        long[] jArr = (long[]) this.index.offsets;
        this.pendingOffset = jArr[BuildInfo.binarySearch(jArr, j, true)];
    }
}

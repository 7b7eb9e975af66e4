/*
 * Seek map for a stream with a known total sample count. It maps a time to a byte position by
 * interpolating linearly across the data region, and reports the duration from the sample count
 * and rate.
 */
package app.core;

public final class SteppedSeekMap implements SeekPointMap {

    public final PageSeeker segment;

    @Override
    public final ValuePair getSeekPoints(long timeUs) {
        PageSeeker seeker = segment;
        AudioFormat2 streamInfo = seeker.streamInfo;
        // Converts the time to a sample index. For example, 2,000,000 us at 44,100 Hz gives
        // 88,200.
        long targetSample = (timeUs * streamInfo.sampleRate) / 1000000L;
        long start = seeker.dataStart;
        long end = seeker.dataEnd;
        // Scales that sample's share of the total onto the byte range. With start 1,000, end
        // 1,001,000 and 441,000 total samples, the offset is 200,000.
        long offset = ((end - start) * targetSample) / seeker.totalSamples;
        // Backs off 30,000 bytes and clamps the result into start through end minus 1. The example
        // above gives 171,000.
        long position = BuildInfo.constrainValue((start + offset) - 30000L, start, end - 1L);
        Endpoint point = new Endpoint(timeUs, position);
        // Both ends of the pair are the same point, so a seek gets a single candidate.
        return new ValuePair(point, point);
    }

    @Override
	public final long getDurationUs() {
		PageSeeker seeker = segment;
		AudioFormat2 streamInfo = seeker.streamInfo;
		return (seeker.totalSamples * 1000000L) /
		streamInfo.sampleRate;
	}

    public SteppedSeekMap(PageSeeker seeker) {
        this.segment = seeker;
    }

    @Override
	public final boolean isSeekable() {
		return true;
	}
}

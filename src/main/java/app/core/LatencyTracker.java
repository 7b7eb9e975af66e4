/*
 * Judges whether the gaps between successive raw values stay steady. The first value sets a
 * baseline and the second sets the reference gap delta. Each later gap within 1,000,000 of delta
 * is counted and summed, and a gap outside that range marks its slot in a ring of 15. The tracker
 * is stable after more than 15 samples with no marked slot. reset restarts from the baseline step.
 */
package app.core;

import java.util.Arrays;

public final class LatencyTracker {

    private static final int SAMPLE_BASE = 15;
    private static final long SAMPLE_THRESHOLD = 1000000L;
    // One flag per slot of the last SAMPLE_BASE samples, set while that slot holds an outlier.
    public final boolean[] outlierFlags = new boolean[SAMPLE_BASE];

    public long baseline;
    public long previous;
    public long delta;
    public long sum;
    public long count;
    public long sampleIndex;
    public int outlierCount;

    public final void addSample(long rawSample) {
        long n = this.sampleIndex;

        if (n == 0) {
            this.baseline = rawSample;
        } else if (n == 1) {
            // The first interval becomes the reference that later intervals are compared with.
            this.delta = rawSample - this.baseline;
            this.count = 1L;
            this.sum = this.delta;
        } else {
            long corrected = rawSample - this.previous;
            // Slots cycle from 0 to 14, so sample 17 uses slot 2. A mark stays until a later
            // in-range gap lands on the same slot 15 samples on.
            int slot = (int) (n % SAMPLE_BASE);

            // With delta 33,000,000, a gap of 33,800,000 differs by 800,000 and is counted.
            if (Math.abs(corrected - this.delta) <= SAMPLE_THRESHOLD) {
                this.count++;
                this.sum += corrected;

                if (this.outlierFlags[slot]) {
                    this.outlierFlags[slot] = false;
                    this.outlierCount--;
                }
            } else {
                if (!this.outlierFlags[slot]) {
                    this.outlierFlags[slot] = true;
                    this.outlierCount++;
                }
            }
        }

        this.sampleIndex++;
        this.previous = rawSample;
    }

    public final void reset() {
        this.sampleIndex = 0L;
        this.count = 0L;
        this.sum = 0L;
        this.outlierCount = 0;
        Arrays.fill(this.outlierFlags, false);
    }

    public final boolean isStable() {
        return this.sampleIndex > SAMPLE_BASE && this.outlierCount == 0;
    }
}

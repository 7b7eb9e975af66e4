// Stand-in for ExoPlayer's DefaultOggSeeker (ExoPlayer is not served here), for the copy
// SteppedSeekMap: it holds what that seek map estimates from, the stream's format (for its sample
// rate), where its payload starts and ends, and how many samples it holds. The page-by-page search
// is not rebuilt.
package app.core;

public final class PageSeeker {
    public final AudioFormat2 streamInfo;
    public final long dataStart;
    public final long dataEnd;
    public final long totalSamples;

    public PageSeeker(AudioFormat2 streamInfo, long dataStart, long dataEnd, long totalSamples) {
        this.streamInfo = streamInfo;
        this.dataStart = dataStart;
        this.dataEnd = dataEnd;
        this.totalSamples = totalSamples;
    }
}

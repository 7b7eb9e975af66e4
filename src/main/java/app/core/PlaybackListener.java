/*
 * Callback contract for a playback reader; only onError may throw, with ParseException2.
 */
package app.core;

public interface PlaybackListener {
    void onBlockRead(int n, long n2);
    void onSetup(final BlockSink sink, final SetupParams params);

    void onComplete();

    void onReset();

    void onError(final ExtractorInput input) throws ParseException2;
}

// Stand-in for ExoPlayer (com.google.android.exoplayer2.source.MaskingMediaSource): only the uid
// that a placeholder timeline gives its one period.
package com.google.android.exoplayer2.source;

public final class MaskingMediaSource {
    public static final class MaskingTimeline {
        public static final Object MASKING_EXTERNAL_PERIOD_UID = new Object();
    }
}

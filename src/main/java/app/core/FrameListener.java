/*
 * Callback that receives two long values together with the audio format and media format of a
 * rendered frame.
 */
package app.core;

import android.media.MediaFormat;

public interface FrameListener {
    void onFrameRendered(long j, long j2, AudioFormat2 audioFormat, MediaFormat mediaFormat);
}

package app.core;

import android.media.AudioTrack;
import android.media.metrics.LogSessionId;

// Sets the log session id on the audio track unless it is the empty id
public abstract class AudioLogSessionHelper
{
    public static void applyLogSessionId(AudioTrack track, AudioConfig2 config)
    {
        LogSessionHolder sessionHolder = config.sessionHolder;
        // getClass() throws NullPointerException here if the holder is missing.
        sessionHolder.getClass();
        LogSessionId logSessionId = sessionHolder.logSessionId;

        // Compared with equals, so a distinct but equal "none" id is also skipped.
        if (!logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE))
        {
            track.setLogSessionId(logSessionId);
        }
    }
}

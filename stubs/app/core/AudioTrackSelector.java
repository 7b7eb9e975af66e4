// Stand-in for ExoPlayer's DefaultTrackSelector (ExoPlayer is not served here), for the copy
// AudioFormatFilter: the state its audio channel-count check reads under the lock, the selection
// parameters, whether the device is a TV (then channel counts are not limited), the spatializer from
// API 32 and the player's audio attributes. Track selection itself is not rebuilt.
package app.core;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

public final class AudioTrackSelector {
    public final Object lock = new Object();
    public final TrackSelection parameters;
    public final boolean ignoreChannelCount;
    public final SpatialAudioHelper spatializer;
    /** ExoPlayer's default audio attributes: unknown content, media usage, capture allowed by all. */
    public final AudioConfig audioAttributes = new AudioConfig(0, 0, 1, 1, 0);

    public AudioTrackSelector(Context context, TrackSelection parameters) {
        this.parameters = parameters;
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        ignoreChannelCount = uiModeManager != null
                && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        spatializer = BuildInfo.SDK_INT >= 32 && parameters.channelCountConstrained
                ? SpatialAudioHelper.create(context) : null;
    }
}

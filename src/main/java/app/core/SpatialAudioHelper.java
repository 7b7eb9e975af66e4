package app.core;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Spatializer;
import android.os.Handler;
import android.os.Looper;

public final class SpatialAudioHelper {
  public final Spatializer spatializer;
  public final boolean immersiveEnabled;

  public SpatializerListener listener;
  public Handler handler;

  public SpatialAudioHelper(Spatializer spatializer) {
    this.spatializer = spatializer;
    // Read once here, so later changes to the immersive audio level are not reflected in this
    // field.
    immersiveEnabled =
        spatializer.getImmersiveAudioLevel() != Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_NONE;
  }

  /** Creates an instance, returning {@code null} if the audio service is unavailable. */
  public static SpatialAudioHelper create(Context context) {
    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    // Spatializer and AudioManager.getSpatializer exist only from API level 32, so callers must
    // check the level first.
    return audioManager == null ? null : new SpatialAudioHelper(audioManager.getSpatializer());
  }

  /** Releases the instance. The instance must not be used after invoking this method. */
  public final void release() {
    // Does nothing unless startListening ran, since listener and handler are always set together.
    if (listener != null && handler != null) {
      spatializer.removeOnSpatializerStateChangedListener(listener);
      // Drops every pending message on the handler, so no queued state change reaches the callback
      // after release.
      handler.removeCallbacksAndMessages(null);
      handler = null;
      listener = null;
    }
  }

  /**
   * Returns whether the device can spatialize the audio, given an {@link AudioFormat2} and an
   * {@link AudioConfig}.
   */
  public final boolean canSpatialize(AudioFormat2 format, AudioConfig audioConfig) {
    // A 16-channel E-AC3 JOC stream is described with a 12-channel mask.
    int channelCount =
        "audio/eac3-joc".equals(format.sampleMimeType) && format.channelCount == 16
            ? 12
            : format.channelCount;
    android.media.AudioFormat.Builder formatBuilder =
        new android.media.AudioFormat.Builder()
            .setEncoding(android.media.AudioFormat.ENCODING_PCM_16BIT)
            .setChannelMask(BuildInfo.channelMask(channelCount));
    // -1 means the rate is unset; the builder then carries no sample rate.
    if (format.sampleRate != -1) {
      formatBuilder.setSampleRate(format.sampleRate);
    }
    return spatializer.canBeSpatialized(
        (AudioAttributes) audioConfig.getAudioAttributesHolder().target,
        formatBuilder.build());
  }

  /** Starts listening for changes to Spatial Audio information. */
  public final void startListening(SpatializerCallback callback, Looper callbackLooper) {
    // A second call while already listening is ignored; the first callback and looper stay in
    // place.
    if (listener == null && handler == null) {
      listener = new SpatializerListener(callback);
      handler = new Handler(callbackLooper);
      // The executor wraps handler, which is bound to callbackLooper.
      spatializer.addOnSpatializerStateChangedListener(new HandlerExecutor(1, handler), listener);
    }
  }

  /** Returns whether Spatial Audio is available for the current route. */
  public final boolean isAvailable() {
    return spatializer.isAvailable();
  }

  /** Returns whether Spatial Audio is enabled. */
  public final boolean isEnabled() {
    return spatializer.isEnabled();
  }
}

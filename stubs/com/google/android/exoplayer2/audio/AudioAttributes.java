// Stand-in for ExoPlayer (com.google.android.exoplayer2.audio.AudioAttributes): how the sound is
// used; SimpleExoPlayer hands it to MediaPlayer as android.media.AudioAttributes.
package com.google.android.exoplayer2.audio;

public final class AudioAttributes {
    public static final AudioAttributes DEFAULT = new AudioAttributes(android.media.AudioAttributes.CONTENT_TYPE_UNKNOWN, android.media.AudioAttributes.USAGE_MEDIA);
    public final int contentType;
    public final int usage;

    public AudioAttributes(int contentType, int usage) {
        this.contentType = contentType;
        this.usage = usage;
    }

    public android.media.AudioAttributes getAudioAttributesV21() {
        return new android.media.AudioAttributes.Builder().setContentType(contentType).setUsage(usage).build();
    }
}

package app.core;

/**
 * A player's audio attributes: content type, flags, usage, capture policy and spatialization
 * behaviour, as the platform's AudioAttributes takes them.
 */
public final class AudioConfig {
    public final int contentType;
    public final int flags;
    public final int usage;
    public final int capturePolicy;
    public final int spatialization;

    public AudioConfig(int contentType, int flags, int usage, int capturePolicy, int spatialization) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
        this.capturePolicy = capturePolicy;
        this.spatialization = spatialization;
    }

    /** Built on first use and kept. */
    public MultiHolder audioAttributesHolder;

    /** The platform AudioAttributes of these values, held in the target of a MultiHolder (mode 20). */
    public final MultiHolder getAudioAttributesHolder() {
        if (audioAttributesHolder == null) {
            audioAttributesHolder = new MultiHolder(this);
        }
        return audioAttributesHolder;
    }
}

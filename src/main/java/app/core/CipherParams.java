/*
 * A mutable builder for AudioFormat2. Fields are set one by one by readers, or all at once from an
 * existing format by the copying constructor. build() then hands the whole builder to
 * AudioFormat2's constructor.
 */
package app.core;

import java.util.List;

/**
 * Builds an AudioFormat2: each field starts unknown (-1 or null) until a reader sets it.
 */
public final class CipherParams {
    public String id;
    public String label;
    public List labels;
    public String language;
    /**
     * The two flag fields start at 0, meaning no flag is set, rather than -1.
     */
    public int selectionFlags;
    public int roleFlags;
    /**
     * For every numeric field from here on, -1 marks a value not yet known.
     */
    public int averageBitrate = -1;
    public int peakBitrate = -1;
    public String codecs;
    public String sampleMimeType;
    public int maxInputSize = -1;
    public List initializationData;
    public int width = -1;
    public int height = -1;
    public int channelCount = -1;
    public int sampleRate = -1;
    public int pcmEncoding = -1;
    public int accessibilityChannel = -1;

    public CipherParams() {
    }

    /** A builder holding the values of an existing format. */
    public CipherParams(AudioFormat2 format) {
        id = format.id;
        label = format.label;
        labels = format.labels;
        language = format.language;
        selectionFlags = format.selectionFlags;
        roleFlags = format.roleFlags;
        averageBitrate = format.averageBitrate;
        peakBitrate = format.peakBitrate;
        codecs = format.codecs;
        sampleMimeType = format.sampleMimeType;
        maxInputSize = format.maxInputSize;
        initializationData = format.initializationData;
        width = format.width;
        height = format.height;
        channelCount = format.channelCount;
        sampleRate = format.sampleRate;
        pcmEncoding = format.pcmEncoding;
        accessibilityChannel = format.accessibilityChannel;
    }

    /**
     * Each call makes a new AudioFormat2 from this builder.
     */
    public final AudioFormat2 build() {
        return new AudioFormat2(this);
    }
}

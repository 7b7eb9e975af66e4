/*
 * Copies a builder's fields into a format description whose fields cannot be reassigned,
 * normalising the language and deriving one bitrate to go by. The copy is made once, at
 * construction, so later changes to the builder's numbers and strings do not reach it; the lists
 * are held by reference.
 */
package app.core;

import java.util.Collections;
import java.util.List;

/**
 * The media player's description of a track's format, made by a CipherParams builder. -1 marks a
 * number that is not known.
 */
public final class AudioFormat2 {
    public final String id;
    public final String label;
    public final List labels;
    public final String language;
    public final int selectionFlags;
    public final int roleFlags;
    public final int averageBitrate;
    public final int peakBitrate;
    /** The bitrate to go by: the peak when known, else the average. */
    public final int bitrate;
    public final String codecs;
    public final String sampleMimeType;
    public final int maxInputSize;
    public final List initializationData;
    public final int width;
    public final int height;
    public final int channelCount;
    public final int sampleRate;
    public final int pcmEncoding;
    public final int accessibilityChannel;

    public AudioFormat2(CipherParams builder) {
        id = builder.id;
        label = builder.label;
        labels = builder.labels;
        language = BuildInfo.normalizeLocale(builder.language);
        selectionFlags = builder.selectionFlags;
        roleFlags = builder.roleFlags;
        averageBitrate = builder.averageBitrate;
        peakBitrate = builder.peakBitrate;
        // A peak of 128000 with an average of 96000 gives 128000. A peak of -1 with an average of
        // 96000 gives 96000. Both -1 give -1.
        bitrate = peakBitrate != -1 ? peakBitrate : averageBitrate;
        codecs = builder.codecs;
        sampleMimeType = builder.sampleMimeType;
        maxInputSize = builder.maxInputSize;
        // A null list from the builder becomes an empty list, so initializationData is never null.
        initializationData = builder.initializationData == null ? Collections.emptyList() : builder.initializationData;
        width = builder.width;
        height = builder.height;
        channelCount = builder.channelCount;
        sampleRate = builder.sampleRate;
        pcmEncoding = builder.pcmEncoding;
        accessibilityChannel = builder.accessibilityChannel;
    }

    public final int getBitrate() {
        return bitrate;
    }

    @Override
    public final String toString() {
        // Width and height, then channel count and sample rate, are bracketed as pairs. Unknown
        // numbers print as -1 and absent strings as null.
        return "Format(" + id + ", " + label + ", " + sampleMimeType + ", " + codecs + ", " + getBitrate() + ", "
                + language + ", [" + width + ", " + height + "], [" + channelCount + ", " + sampleRate + "])";
    }
}

/*
 * Reads the header byte and the payload of each audio block and sends an output format and samples
 * to the BlockSource output. The first readHeader call decodes the header's upper nibble into
 * audioFormat and builds a format for codec 2 (MPEG audio), 7 (A-law) or 8 (mu-law). For codec 10
 * the format is built later, when readPayload sees packet type 0 carrying the decoder
 * configuration. audioFormat, formatSent and outputSent carry this state from one call to the
 * next, so readHeader must run before readPayload for each block.
 */
package app.core;

import java.util.Collections;

public final class AudioTrackExtractor extends FloatProperty {
    /**
     * Sample rates for codec 2, indexed by bits 2 and 3 of the header byte.
     */
    public static final int[] SAMPLE_RATES;
    public int audioFormat;
    /**
     * Set once the first header has been decoded, so later header bytes are skipped and
     * audioFormat stays fixed.
     */
    public boolean formatSent;
    /**
     * Set once a format has reached the output, so a repeated configuration packet is not turned
     * into a second format.
     */
    public boolean outputSent;

    public AudioTrackExtractor(final BlockSource blockSource) {
        super(blockSource);
    }

    @Override
    public final boolean readHeader(final ExtractorInput extractorInput) throws FormatException {
        if (!this.formatSent) {
            final int header = extractorInput.readUnsignedByte();
            // Upper nibble of the header byte selects the audio codec
            this.audioFormat = (header >> 4 & 0xF);
            final int audioFormat = this.audioFormat;
            String str = null;
            if (audioFormat == 2) {
                // Example: header 0x2E gives codec 0x2E >> 4 = 2 and index (0x2E >> 2) & 3 = 3, so
                // the rate is 44100, with mono fixed whatever the header says.
                final int sampleRate = AudioTrackExtractor.SAMPLE_RATES[header >> 2 & 0x3];
                final CipherParams formatBuilder = new CipherParams();
                formatBuilder.sampleMimeType = "audio/mpeg";
                formatBuilder.channelCount = 1;
                formatBuilder.sampleRate = sampleRate;
                final AudioFormat2 format = formatBuilder.build();
                ((BlockSource) this.output).format(format);
                this.outputSent = true;
            }
            else {
                switch (audioFormat) {
                    // Any codec other than 2, 7, 8 or 10 throws here, before formatSent is set, so
                    // the next header is decoded again.
                    default: {
                        throw new FormatException("Audio format not supported: " + this.audioFormat);
                    }
                    // No format is sent for codec 10 yet, because readPayload builds it from the
                    // configuration packet.
                    case 10: {
                        break;
                    }
                    case 7:
                    case 8: {
                        if (this.audioFormat == 7) {
                            str = "audio/g711-alaw";
                        }
                        else if (this.audioFormat == 8) {
                            str = "audio/g711-mlaw";
                        }
                        final CipherParams formatBuilder2 = new CipherParams();
                        formatBuilder2.sampleMimeType = str;
                        formatBuilder2.channelCount = 1;
                        // Both G.711 variants are declared as 8000 Hz mono, whatever the header's
                        // rate bits hold.
                        formatBuilder2.sampleRate = 8000;
                        final AudioFormat2 format2 = formatBuilder2.build();
                        ((BlockSource) this.output).format(format2);
                        this.outputSent = true;
                        break;
                    }
                }
            }
            this.formatSent = true;
        }else {
            // Later headers are consumed without being decoded, which keeps the input aligned on
            // the payload.
            extractorInput.skipBytes(1);
        }
        return true;
    }

    @Override
    public final boolean readPayload(final long timeUs, final ExtractorInput extractorInput) throws ParseException2 {
        // Codec 2 blocks have no packet-type byte, so all remaining bytes form one sample.
        if (this.audioFormat == 2) {
            // The sample size is the number of unread bytes between position and limit.
            final int size = extractorInput.limit - extractorInput.position;
            ((BlockSource) this.output).sampleData(size, extractorInput);
            ((BlockSource) this.output).sampleMetadata(timeUs, 1, size, 0, null);
            return true;
        }
        final int packetType = extractorInput.readUnsignedByte();
        // An AAC sequence header carries the decoder configuration
        if (packetType == 0 && !this.outputSent) {
            final byte[] array = new byte[extractorInput.limit - extractorInput.position];
            extractorInput.readBytes(0, array.length, array);
            final AacConfig aacConfig = ViewFinder.parseAudioSpecificConfig(array);
            final CipherParams formatBuilder = new CipherParams();
            formatBuilder.sampleMimeType = "audio/mp4a-latm";
            formatBuilder.codecs = aacConfig.codecs;
            formatBuilder.channelCount = aacConfig.channelCount;
            formatBuilder.sampleRate = aacConfig.sampleRate;
            // The raw configuration bytes go along as initialization data, alongside the codecs,
            // channel count and rate parsed from them.
            formatBuilder.initializationData = Collections.singletonList(array);
            ((BlockSource) this.output).format(new AudioFormat2(formatBuilder));
            this.outputSent = true;
            // Returns false because this packet produced a format and no sample.
            return false;
        }
        // For codec 10, only packet type 1 writes sample data; a repeated type 0 or any other type
        // falls through and returns false.
        if (this.audioFormat != 10 || packetType == 1) {
            final int size = extractorInput.limit - extractorInput.position;
            ((BlockSource) this.output).sampleData(size, extractorInput);
            ((BlockSource) this.output).sampleMetadata(timeUs, 1, size, 0, null);
            return true;
        }
        return false;
    }

    static {
        SAMPLE_RATES = new int[] { 5512, 11025, 22050, 44100 };
    }
}

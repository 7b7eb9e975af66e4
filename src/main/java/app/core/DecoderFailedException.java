package app.core;

import android.media.MediaCodec;

/**
 * Thrown when a {@link MediaCodec} decoder fails with an {@link IllegalStateException};
 * keeps the codec's diagnostic info where the platform provides it.
 */
public class DecoderFailedException extends DecoderException {

    /**
     * Null below API 21, or when the cause is not a MediaCodec.CodecException.
     */
    public final String diagnosticInfo;

    public DecoderFailedException(IllegalStateException cause, AudioFormat2 codecFormat) {
        // With no format, the message reads "Decoder failed: null".
        super("Decoder failed: " + (codecFormat == null ? null : codecFormat.sampleMimeType), cause);
        // MediaCodec.CodecException exists only from API 21, so the check is gated on it.
        if (BuildInfo.SDK_INT >= 21) {
            diagnosticInfo =
                    cause instanceof MediaCodec.CodecException
                            ? ((MediaCodec.CodecException) cause).getDiagnosticInfo()
                            : null;
        } else {
            diagnosticInfo = null;
        }
    }
}

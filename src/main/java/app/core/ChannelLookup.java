/*
 * Maps a sample MIME type to the platform AudioFormat encoding constant. AAC is the only type
 * whose answer also depends on the codecs string. Any type not listed gives ENCODING_INVALID.
 */
package app.core;

import android.media.AudioFormat;

/**
 * The platform audio encoding of a sample MIME type (with its codecs string for AAC), or
 * ENCODING_INVALID when it has none.
 */
public final class ChannelLookup {
    private ChannelLookup() {
    }

    /**
     * A null mimeType makes the switch throw NullPointerException, so callers must pass a type.
     */
    public static int lookupEncoding(String mimeType, String codecs) {
        switch (mimeType) {
            case "audio/mpeg": return AudioFormat.ENCODING_MP3;
            case "audio/mp4a-latm":
                // Without a codecs string the AAC profile cannot be told apart, so no encoding is
                // given.
                if (codecs == null) {
                    return AudioFormat.ENCODING_INVALID;
                }
                // Only the last part of the codecs string picks the profile: "mp4a.40.5" gives HE
                // v1 and "mp4a.40.29" gives HE v2.
                if (codecs.endsWith(".5")) {
                    return AudioFormat.ENCODING_AAC_HE_V1;
                }
                if (codecs.endsWith(".29")) {
                    return AudioFormat.ENCODING_AAC_HE_V2;
                }
                // Any other AAC suffix, such as "mp4a.40.2", falls to AAC-LC.
                return codecs.endsWith(".42") ? AudioFormat.ENCODING_AAC_XHE : AudioFormat.ENCODING_AAC_LC;
            case "audio/ac3": return AudioFormat.ENCODING_AC3;
            case "audio/eac3": return AudioFormat.ENCODING_E_AC3;
            case "audio/eac3-joc": return AudioFormat.ENCODING_E_AC3_JOC;
            case "audio/ac4": return AudioFormat.ENCODING_AC4;
            case "audio/vnd.dts": return AudioFormat.ENCODING_DTS;
            case "audio/vnd.dts.hd": return AudioFormat.ENCODING_DTS_HD;
            case "audio/true-hd": return AudioFormat.ENCODING_DOLBY_TRUEHD;
            default: return AudioFormat.ENCODING_INVALID;
        }
    }
}

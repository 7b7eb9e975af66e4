// Stand-in for zxing's ECIEncoderSet as the app's copy EncodedSegment (MinimalEncoder's ResultNode)
// reads it: the charset encoders a QR payload may be written in, indexed by the segment's eciValue.
// zxing's own class keeps its encoder array private.
package app.core;

import java.nio.charset.CharsetEncoder;

public final class CharsetTable {
    public final CharsetEncoder[] charsets;

    public CharsetTable(CharsetEncoder... charsets) {
        this.charsets = charsets;
    }
}

// Stand-in for zxing's MinimalEncoder as the app's copy EncodedSegment (its ResultNode) reads it:
// the text being encoded and the charsets it may be encoded in. zxing's own class is
// package-private and keeps both private.
package app.core;

public final class SegmentInput {
    public final CharsetTable charsetTable;
    public final String rawData;

    public SegmentInput(CharsetTable charsetTable, String rawData) {
        this.charsetTable = charsetTable;
        this.rawData = rawData;
    }
}

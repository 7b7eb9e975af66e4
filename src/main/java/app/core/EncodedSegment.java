/*
 * Describes one run of characters in a SegmentInput's raw string, given by a start offset, a
 * character count, a Mode and an index into that input's charset table. getByteCount reports how
 * many bytes the run occupies, and toString gives a readable form for logging. Both read the text
 * and the charset table through segmentData.payload, so that payload must be a SegmentInput.
 */
package app.core;

import com.google.zxing.qrcode.decoder.Mode;

public final class EncodedSegment {
    public final SegmentList segmentData;
    public final Mode mode;
    public final int offset;
    /**
     * Serves as an index into the CharsetTable's charsets array, not as a raw ECI number.
     */
    public final int eciValue;
    public final int count;

    public EncodedSegment(SegmentList blockPlacer, Mode encodingMode, int offset, int eciValue, int count) {
        this.segmentData = blockPlacer;
        this.mode = encodingMode;
        this.offset = offset;
        this.eciValue = eciValue;
        this.count = count;
    }

    /**
     * In BYTE mode the substring is encoded with the selected charset, so a 1-character run yields
     * 2 if that charset encodes the character as two bytes.
     */
    public final int getByteCount() {
        String charSequence;
        int i;
        if (this.mode == Mode.BYTE) {
            CharsetTable dictionary = (CharsetTable) ((SegmentInput) this.segmentData.payload).charsetTable;
            String str = (String) ((SegmentInput) this.segmentData.payload).rawData;
            int start = this.offset;
            charSequence = str.substring(start, this.count + start);
            int charsetIndex = this.eciValue;
            byte[] bytes = charSequence.getBytes(dictionary.charsets[charsetIndex].charset());
            i = bytes.length;
        } else {
            // In every other mode the character count is returned unchanged.
            i = this.count;
        }
        return i;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.mode);
        builder.append('(');
        // ECI segments show the chosen charset's display name instead of any text.
        if (this.mode == Mode.ECI) {
            CharsetTable table = (CharsetTable) ((SegmentInput) this.segmentData.payload).charsetTable;
            int i = this.eciValue;
            String displayName = table.charsets[i].charset().displayName();
            builder.append(displayName);
        } else {
            String str = (String) ((SegmentInput) this.segmentData.payload).rawData;
            int start = this.offset;
            String substring = str.substring(start, this.count + start);
            StringBuilder printable = new StringBuilder();
            int index = 0;
            while (index < substring.length()) {
                // Characters outside printable ASCII (space through '~') become '.', so "a\nb"
                // prints as "a.b".
                if (substring.charAt(index) >= ' ' && substring.charAt(index) <= '~') {
                    printable.append(substring.charAt(index));
                } else {
                    printable.append('.');
                }
                index++;
            }
            builder.append(printable.toString());
        }
        builder.append(')');
        return builder.toString();
    }
}

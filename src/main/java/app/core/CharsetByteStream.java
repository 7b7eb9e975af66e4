/*
 * Byte buffer whose text form decodes the collected bytes with the owner's charset.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public final class CharsetByteStream extends ByteArrayOutputStream {
    public final StreamOwner owner;

    @Override
    public final String toString() {
        int i = this.count;
        // Byte 13 is a carriage return; with count 5 and buf[4] equal to 13, only 4 bytes are
        // decoded, and an empty buffer decodes none.
        int i2 = (i <= 0 || this.buf[i + -1] != 13) ? i : i + -1;
        try {
            return new String(this.buf, 0, i2, this.owner.charset.name());
        } catch (UnsupportedEncodingException e) {
            // The name comes from an existing Charset, so this is not expected to happen.
            throw new AssertionError(e);
        }
    }

    public CharsetByteStream(StreamOwner streamOwner, int i) {
        super(i);
        this.owner = streamOwner;
    }
}

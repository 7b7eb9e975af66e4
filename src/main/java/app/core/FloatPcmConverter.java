/*
 * Converts little-endian integer PCM samples of three or four bytes into 32-bit floats, written
 * out as raw int bits. configure accepts those two encodings plus encoding 4 and reports encoding
 * 4 as the output. queueInput then consumes the whole input and leaves a flipped, readable output
 * buffer.
 */
package app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class FloatPcmConverter extends BaseAudioProcessor {
    public static final int NAN_BITS = Float.floatToIntBits(Float.NaN);

    @Override
    public final AudioFormat3 configure(AudioFormat3 audioFormat3) throws UnhandledFormatException {
        int i = audioFormat3.encoding;
        boolean supported = i == 536870912 || i == 805306368 || i == 4;
        if (!supported) {
            throw new UnhandledFormatException(audioFormat3);
        }
        // Input already in encoding 4 yields NOT_SET. The other two encodings keep their rate and
        // channel count and change only the encoding to 4.
        return i != 4 ? new AudioFormat3(audioFormat3.sampleRate, audioFormat3.channelCount, 4) : AudioFormat3.NOT_SET;
    }

    @Override
    public final void queueInput(ByteBuffer byteBuffer) {
        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        int i = limit - position;
        int encoding = this.inputFormat.encoding;
        ByteBuffer outputBuffer;

        if (encoding != 536870912) {
            if (encoding == 805306368) {
                // Each four-byte sample becomes four output bytes, so the output is exactly as
                // large as the input.
                outputBuffer = this.replaceOutputBuffer(i);
                while (position < limit) {
                    int sample = (byteBuffer.get(position) & 255) | ((byteBuffer.get(position + 1) & 255) << 8) | ((byteBuffer.get(position + 2) & 255) << 16) | ((byteBuffer.get(position + 3) & 255) << 24);
                    // Scaling example: a sample of 1073741824 becomes 0.5, and Integer.MIN_VALUE
                    // becomes -1.0.
                    int floatToIntBits = Float.floatToIntBits((float) (sample * 4.656612875245797E-10d));
                    if (floatToIntBits == NAN_BITS) {
                        floatToIntBits = Float.floatToIntBits(0.0f);
                    }
                    outputBuffer.putInt(floatToIntBits);
                    position += 4;
                }
            } else {
                throw new IllegalStateException();
            }
        } else {
            // Each three-byte sample grows to four bytes: 300 input bytes are 100 samples and give
            // 400 output bytes. The input is expected to hold whole samples.
            outputBuffer = this.replaceOutputBuffer((i / 3) * 4);
            while (position < limit) {
                // The three bytes fill bits 8 to 31 and the lowest byte stays zero, so the third
                // byte carries the sign and the same scale factor applies as for four-byte input.
                int sample = ((byteBuffer.get(position) & 255) << 8) | ((byteBuffer.get(position + 1) & 255) << 16) | ((byteBuffer.get(position + 2) & 255) << 24);
                int floatToIntBits2 = Float.floatToIntBits((float) (sample * 4.656612875245797E-10d));
                if (floatToIntBits2 == NAN_BITS) {
                    floatToIntBits2 = Float.floatToIntBits(0.0f);
                }
                outputBuffer.putInt(floatToIntBits2);
                position += 3;
            }
        }
        ((Buffer) byteBuffer).position(byteBuffer.limit());
        ((Buffer) outputBuffer).flip();
    }
}

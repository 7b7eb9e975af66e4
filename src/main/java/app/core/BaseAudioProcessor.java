package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * An audio processor: configured with an input format, it takes input buffers and gives output
 * in the format configure chose, through one reused buffer. A processor whose configure gives
 * NOT_SET is inactive.
 */
public abstract class BaseAudioProcessor {
    public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());
    public AudioFormat3 inputFormat = AudioFormat3.NOT_SET;
    public AudioFormat3 outputFormat = AudioFormat3.NOT_SET;
    private ByteBuffer buffer = EMPTY_BUFFER;
    private ByteBuffer outputBuffer = EMPTY_BUFFER;

    /** The output format for an input format, or NOT_SET when the input passes unchanged. */
    public abstract AudioFormat3 configure(AudioFormat3 inputFormat) throws UnhandledFormatException;

    public abstract void queueInput(ByteBuffer input);

    public final AudioFormat3 setup(AudioFormat3 format) throws UnhandledFormatException {
        inputFormat = format;
        outputFormat = configure(format);
        return isActive() ? outputFormat : AudioFormat3.NOT_SET;
    }

    public final boolean isActive() {
        return outputFormat != AudioFormat3.NOT_SET;
    }

    public final ByteBuffer getOutput() {
        ByteBuffer output = outputBuffer;
        outputBuffer = EMPTY_BUFFER;
        return output;
    }

    /** A cleared buffer of at least size bytes, which becomes the next output. */
    public final ByteBuffer replaceOutputBuffer(int size) {
        if (buffer.capacity() < size) {
            buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        } else {
            buffer.clear();
        }
        outputBuffer = buffer;
        return buffer;
    }
}

/*
 * Declares operations on untyped objects: comparing, validating, releasing, writing buffers,
 * storing, sizing and creating instances.
 */
package app.core;

public interface ObjectCodec {

    boolean areEqual(Object object, Object object1);

    boolean isValid(Object object);

    void release(Object object);

    void writeBuffer(Object object, byte[] data, int offset, int limit, DecoderState state);

    void store(Object object, Object other);

    int sizeOf(Object object);

    Object newInstance();
}

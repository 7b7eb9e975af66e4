/*
 * Declares operations that an implementation performs on objects passed as plain Object, from
 * creating an empty one to comparing, hashing, sizing, validating and releasing them.
 */
package com.google.protobuf;

import app.core.Listener;

public interface ObjectCodec2 {
    void attachListener(Object obj, Listener eventListener);

    void writeBytes(Object obj, byte[] bArr, int i, int i2, ArrayDecoders.Registers dataSink);

    boolean matches(Object obj1, Object obj2);

    void release(Object obj);

    boolean isValid(Object obj);

    void put(Object obj, Object obj2);

    int sizeOf(Object obj);

    int hashOf(Object obj);

    Object createEmpty();
}

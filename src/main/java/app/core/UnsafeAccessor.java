/*
 * Obtains the Unsafe instance by reflection. As a PrivilegedExceptionAction, run() can be passed
 * to AccessController.doPrivileged.
 */
package app.core;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeAccessor implements PrivilegedExceptionAction {
    @Override
    public final Object run() throws IllegalAccessException {
        return getUnsafe();
    }

    // Scans Unsafe's static fields for its singleton instance.
    public static Unsafe getUnsafe()
            throws IllegalAccessException {
        for (Field field : Unsafe.class.getDeclaredFields()) {
            field.setAccessible(true);
            Object object = field.get(null);
            if (!Unsafe.class.isInstance(object)) continue;
            return Unsafe.class.cast(object);
        }
        // Returns null when no declared field holds an Unsafe instance.
        return null;
    }
}

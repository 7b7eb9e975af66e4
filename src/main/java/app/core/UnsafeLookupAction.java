/*
 * Finds the sun.misc.Unsafe instance by scanning Unsafe's declared fields. Each field is made
 * accessible and read with a null receiver, and the first value that is an Unsafe is returned, or
 * null if none is. run wraps the lookup so it can be passed to AccessController.doPrivileged.
 */
package app.core;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeLookupAction
implements PrivilegedExceptionAction {
    public static final Unsafe getUnsafe()
    throws IllegalAccessException {
        for (Field field : Unsafe.class.getDeclaredFields()) {
            field.setAccessible(true);
            Object value = field.get(null);
            if (Unsafe.class.isInstance(value)) {
                return Unsafe.class.cast(value);
            }
        }
        return null;
    }

    @Override
    public final Object run()
    throws IllegalAccessException {
        return getUnsafe();
    }
}

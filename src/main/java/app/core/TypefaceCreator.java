/*
 * Creates a Typeface from one font family by calling Typeface's createFromFamiliesWithDefault
 * through reflection, using a Method looked up by obtainCreateFromFamiliesWithDefaultMethod.
 */
package app.core;

import androidx.core.graphics.TypefaceCompatApi26Impl;
import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TypefaceCreator
        extends TypefaceCompatApi26Impl {
    @Override
    public final Typeface createFromFamiliesWithDefault(Object object) {
        try {
            // The target method takes an array of families, so the single family is wrapped in a
            // one-element array.
            Object families = Array.newInstance(mFontFamily, 1);
            Array.set(families, 0, object);
            // The method is static, so the receiver is null; "sans-serif" and -1 for both int
            // arguments are fixed.
            Typeface typeface = (Typeface)mCreateFromFamiliesWithDefault.invoke(null, families, "sans-serif", -1, -1);
            return typeface;
        }
        catch (IllegalAccessException | InvocationTargetException exception) {
            // Rethrows reflection failures as an unchecked exception, so callers see no checked
            // exception.
            throw new RuntimeException(exception);
        }
    }

    @Override
    public final Method obtainCreateFromFamiliesWithDefaultMethod(Class familyClass) throws NoSuchMethodException {
        // Matches the exact parameter list of a family array, a String and two ints, and throws
        // NoSuchMethodException if Typeface has no such method.
        Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", new Class[]{Array.newInstance(familyClass, (int)1).getClass(), String.class, Integer.TYPE, Integer.TYPE});
        method.setAccessible(true);
        return method;
    }
}

package app.core;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TypefaceCreator
        extends TypefaceCompatBase2 {
    @Override
    public final Typeface createTypeface(Object object) {
        try {
            // The single family is wrapped in a one-element array to match the array parameter
            // type that getCreateMethod looks up.
            Object families = Array.newInstance(fontFamilyClass, 1);
            Array.set(families, 0, object);
            // The method is static, so the receiver is null. The -1 values go to its two int
            // parameters unchanged.
            Typeface typeface = (Typeface)createFromFamiliesMethod.invoke(null, families, "sans-serif", -1, -1);
            return typeface;
        }
        catch (IllegalAccessException | InvocationTargetException exception) {
            throw new RuntimeException(exception);
        }
    }

    @Override
    public final Method getCreateMethod(Class familyClass) throws NoSuchMethodException {
        Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", new Class[]{Array.newInstance(familyClass, (int)1).getClass(), String.class, Integer.TYPE, Integer.TYPE});
        // The method is not public API, so access must be forced before invoking it.
        method.setAccessible(true);
        return method;
    }
}

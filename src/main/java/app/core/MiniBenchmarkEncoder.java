/*
 * Firebase ObjectEncoder shared through the single INSTANCE field, whose static block builds field
 * descriptors once when the class loads.
 */
package app.core;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;

public final class MiniBenchmarkEncoder implements ObjectEncoder {
    public static final MiniBenchmarkEncoder INSTANCE = new MiniBenchmarkEncoder();
    static {
        // The builder for "name" is chained through CodeUtils with tags 1, 2 and 3 and the names
        // "stages" and "runMiniBenchmark".
        final FieldDescriptor.Builder builder = FieldDescriptor.builder("name");
        CodeUtils.withIntProperty(3, CodeUtils.newIntFieldDescriptor(2, CodeUtils.newIntFieldDescriptor(1, builder, "stages"), "runMiniBenchmark"));
    }
    @Override
    public final void encode(final Object value, final Object context)
    {
        throw null;
    }
}

/*
 * Singleton Firebase ObjectEncoder for an mlkit_common zzkq value. Its static block builds
 * descriptors, and encode casts both arguments before throwing.
 */
package app.core;

import com.google.android.gms.internal.mlkit_common.zzkq;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class MetricResultsEncoder implements ObjectEncoder {
    public static final MetricResultsEncoder INSTANCE;

    static {
        INSTANCE = new MetricResultsEncoder();
        // The value this chain builds is not assigned to anything; it starts from a numSamples
        // builder and adds errorCode and metricResults.
        CodeUtils.withIntProperty(3, CodeUtils.newIntFieldDescriptor(2, CodeUtils.newIntFieldDescriptor(1, FieldDescriptor.builder("numSamples"), "errorCode"), "metricResults"));
    }

    @Override
    public final void encode(final Object o, final Object o2) {
        final zzkq metricResults = (zzkq) o;
        final ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) o2;
        // Always fails with a NullPointerException.
        throw null;
    }
}

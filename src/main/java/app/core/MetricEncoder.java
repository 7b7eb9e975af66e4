/*
 * Firebase ObjectEncoder for zzms metric values, exposed as one shared instance. Its static
 * initializer builds a field descriptor named "metric" through CodeUtils when the class loads,
 * before INSTANCE is used.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_barcode.zzms;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class MetricEncoder implements ObjectEncoder {
    public static final MetricEncoder INSTANCE = new MetricEncoder();

    static {
        CodeUtils.withIntProperty(2,
                CodeUtils.newIntFieldDescriptor(1, FieldDescriptor.builder("metric"), "result"));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // The caller must pass a zzms and an ObjectEncoderContext; any other argument types throw
        // ClassCastException at these casts.
        zzms metric = (zzms) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}

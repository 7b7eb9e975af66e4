/*
 * Firebase ObjectEncoder kept as one shared instance; its encode method casts its arguments to a
 * zzjc value and an ObjectEncoderContext, and a static initializer builds a field descriptor named
 * detectorOptions through CodeUtils helpers.
 */
package app.core;

import com.google.android.gms.internal.mlkit_common.zzjc;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class CloudEventEncoder implements ObjectEncoder {
    @Override
    public final void encode(Object object, Object object2) {
        zzjc options = (zzjc)object;
        ObjectEncoderContext context = (ObjectEncoderContext)object2;
        throw null;
    }

    /**
     * The class holds no other fields, so this single instance can be shared by every caller.
     */
    public static final CloudEventEncoder INSTANCE = new CloudEventEncoder();

    static {
        // Builds the tagged field descriptors of the encoded object.
        CodeUtils.withIntProperty(2,
                CodeUtils.newIntFieldDescriptor(1, FieldDescriptor.builder("detectorOptions"), "errorCode"));
    }
}

/*
 * ObjectEncoder for zziq values, shared as one stateless INSTANCE. Its static block chains
 * CodeUtils helpers over field descriptors named language, durationMs and errorCode.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_common.zziq;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class VisionEventEncoder implements ObjectEncoder {

    public static final VisionEventEncoder INSTANCE = new VisionEventEncoder();

    static {
        CodeUtils.withIntProperty(3,
                CodeUtils.newIntFieldDescriptor(2,
                CodeUtils.newIntFieldDescriptor(1, FieldDescriptor.builder("language"),
                "durationMs"), "errorCode"));
    }

    @Override
    public final void encode(Object value, Object objectEncoder) {
        zziq event = (zziq) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) objectEncoder;
        throw null;
    }
}

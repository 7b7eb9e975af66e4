/*
 * Firebase ObjectEncoder for zzjl values, shared through INSTANCE. The static block passes an
 * "options" FieldDescriptor builder, the name "errorCode" and the numbers 1 and 2 to CodeUtils,
 * and keeps no result.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_barcode.zzjl;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ErrorCodeEncoder2 implements ObjectEncoder {
    /**
     * Single shared encoder; the class has no instance fields.
     */
    public static final ErrorCodeEncoder2 INSTANCE = new ErrorCodeEncoder2();

    static {
        CodeUtils.withIntProperty(2, CodeUtils.newIntFieldDescriptor(1, FieldDescriptor.builder("options"), "errorCode"));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        zzjl value = (zzjl) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}

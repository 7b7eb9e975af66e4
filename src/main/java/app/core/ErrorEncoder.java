/*
 * Singleton Firebase ObjectEncoder for the barcode library's zzma values; its static initializer
 * passes a FieldDescriptor builder named "errorSpace", tag 1 and "errorCode" to
 * CodeUtils.newIntFieldDescriptor and applies withIntProperty with 2.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_barcode.zzma;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ErrorEncoder implements ObjectEncoder {

    public static final ErrorEncoder INSTANCE = new ErrorEncoder();

    static {
        CodeUtils.withIntProperty(2,
                CodeUtils.newIntFieldDescriptor(1, FieldDescriptor.builder("errorSpace"), "errorCode"));
    }

    @Override
    public final void encode(Object input, Object output) {
        // Any argument types other than zzma and ObjectEncoderContext fail here with
        // ClassCastException.
        zzma error = (zzma) input;
        ObjectEncoderContext context = (ObjectEncoderContext) output;
        throw null;
    }
}

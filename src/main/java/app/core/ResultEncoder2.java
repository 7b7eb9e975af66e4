/*
 * Singleton Firebase ObjectEncoder for the barcode library's zzmu values; its static initializer
 * passes a FieldDescriptor builder named "result", tag 1 and "ok" to
 * CodeUtils.newIntFieldDescriptor and applies withIntProperty with 2.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_barcode.zzmu;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ResultEncoder2 implements ObjectEncoder {
    public static final ResultEncoder2 INSTANCE = new ResultEncoder2();

    static {
        CodeUtils.withIntProperty(2,
                CodeUtils.newIntFieldDescriptor(1, FieldDescriptor.builder("result"), "ok"));
    }

    @Override
    public final void encode(Object input, Object output) {
        // Arguments of other types fail here with ClassCastException.
        zzmu result = (zzmu) input;
        ObjectEncoderContext context = (ObjectEncoderContext) output;
        throw null;
    }
}

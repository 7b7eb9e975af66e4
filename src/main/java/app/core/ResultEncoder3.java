package app.core;

import com.google.android.gms.internal.mlkit_common.zzkr;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Used through INSTANCE. The static block runs once on class load, after INSTANCE is created, and
 * builds the "result" and "ok" descriptors.
 */
public final class ResultEncoder3
        implements ObjectEncoder {
    public static final ResultEncoder3 INSTANCE = new ResultEncoder3();

    static {
        CodeUtils.withIntProperty(2,
                CodeUtils.newIntFieldDescriptor(1, FieldDescriptor.builder("result"), "ok"));
    }

    @Override
    public final void encode(Object object, Object object2) {
        zzkr result = (zzkr) object;
        ObjectEncoderContext context = (ObjectEncoderContext) object2;
        throw null;
    }
}

/*
 * A single shared ObjectEncoder for an ML Kit record type. The class initializer uses CodeUtils
 * helpers to build a field descriptor named "result", passing 1, "ok" and 2. encode takes the
 * record and an ObjectEncoderContext.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_common.zzjd;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ResultEncoder implements ObjectEncoder {
    public static final ResultEncoder INSTANCE = new ResultEncoder();

    static {
        CodeUtils.withIntProperty(2, CodeUtils.newIntFieldDescriptor(1, FieldDescriptor.builder("result"), "ok"));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object obj2) {
        zzjd value = (zzjd) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}

/*
 * Firebase ObjectEncoder singleton for zzkk values: encode casts its two arguments to zzkk and
 * ObjectEncoderContext, then throws a NullPointerException, so it writes no fields.
 */
package app.core;

import com.google.android.gms.internal.mlkit_common.zzkk;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ErrorInfoEncoder implements ObjectEncoder {
    public static final ErrorInfoEncoder INSTANCE = new ErrorInfoEncoder();

    @Override // com.google.firebase.encoders.ObjectEncoder
    public final void encode(Object obj, Object obj2) {
        zzkk errorInfo = (zzkk) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static {
        // Runs once at class load and builds a descriptor named deviceInfos through the CodeUtils
        // helpers.
        CodeUtils.withIntProperty(2, CodeUtils.newIntFieldDescriptor(1, FieldDescriptor.builder("deviceInfos"), "errorInfo"));
    }
}

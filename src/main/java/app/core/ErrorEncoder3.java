/*
 * Firebase ObjectEncoder for a zzml error-info value, exposed as one shared INSTANCE; its static
 * initializer builds field descriptors named source, errorCode and errorMessage through CodeUtils
 * helpers, passing the numbers 1, 2 and 3.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_barcode.zzml;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ErrorEncoder3 implements ObjectEncoder {
    public static final ErrorEncoder3 INSTANCE = new ErrorEncoder3();

    static {
        CodeUtils.withIntProperty(3, CodeUtils.newIntFieldDescriptor(2, CodeUtils.newIntFieldDescriptor(1, FieldDescriptor.builder("source"), "errorCode"), "errorMessage"));
    }

    @Override
    public final void encode(Object value, Object obj) {
        zzml errorInfo = (zzml) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj;
        throw null;
    }
}

/*
 * Firebase object encoder for an event object, exposed as one shared instance with no per-call
 * state. Its static block builds field descriptors named eventType and errorCode.
 */
package app.core;

import com.google.android.gms.internal.mlkit_common.zziw;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ErrorEventEncoder implements ObjectEncoder {

    public static final ErrorEventEncoder INSTANCE = new ErrorEventEncoder();

    @Override
    public final void encode(Object o, Object o2) { 
        zziw zziw = (zziw) o; 
        ObjectEncoderContext ObjectEncoderContext = (ObjectEncoderContext) o2; 
        throw null;
    }
 
    static { 
        CodeUtils.withIntProperty(2, CodeUtils.newIntFieldDescriptor(1, FieldDescriptor.builder("eventType"), "errorCode"));
    }
}

/*
 * Singleton object encoder for an error event whose static block builds one errorCode field
 * descriptor tagged 1; encode casts the event and the encoder context and then throws without
 * writing any field.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_barcode.zzen;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ErrorEncoder2 implements ObjectEncoder {
    public static final ErrorEncoder2 INSTANCE = new ErrorEncoder2();

    static {
        CodeUtils.withIntProperty(1, FieldDescriptor.builder("errorCode"));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        zzen errorEvent = (zzen) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}

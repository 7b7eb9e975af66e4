/*
 * A shared Firebase ObjectEncoder for zzkf values. Its static initializer chains CodeUtils helpers
 * to build descriptors for options, eventType and errorCode.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_barcode.zzkf;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ClientEventEncoder implements ObjectEncoder {
    /**
     * The single shared instance, created in the static block below.
     */
    public static final ClientEventEncoder INSTANCE;

    static {
        INSTANCE = new ClientEventEncoder();
        // Field descriptors with their protobuf tags: options = 1, eventType = 2, errorCode = 3
        CodeUtils.withIntProperty(3, CodeUtils.newIntFieldDescriptor(2, CodeUtils.newIntFieldDescriptor(1, FieldDescriptor.builder("options"), "eventType"), "errorCode"));
    }

    @Override
    public final void encode(Object object, Object contextObject) {
        // A wrong argument type fails here with a ClassCastException.
        final zzkf event = (zzkf)object;
        final ObjectEncoderContext context = (ObjectEncoderContext)contextObject;
        throw null;
    }
}

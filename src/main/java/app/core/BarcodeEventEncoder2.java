/*
 * A Firebase object encoder for a barcode-scanner event type, exposed as one shared instance. Its
 * static block builds field descriptors from the names language, durationMs and errorCode with the
 * numbers 1, 2 and 3. The encode method receives the event and an encoder context.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_barcode.zzmh;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class BarcodeEventEncoder2 implements ObjectEncoder {
    /**
     * This single shared instance is the one callers use.
     */
    public static final BarcodeEventEncoder2 instance = new BarcodeEventEncoder2();

    static {
        // The built descriptor chain is not kept.
        CodeUtils.withIntProperty(3, CodeUtils.newIntFieldDescriptor(2, CodeUtils.newIntFieldDescriptor(1, FieldDescriptor.builder("language"), "durationMs"), "errorCode"));
    }

    @Override
    public final void encode(Object value, Object ctx) {
        // Both casts fail with ClassCastException unless value is the event type and ctx is an
        // ObjectEncoderContext.
        zzmh event = (zzmh) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) ctx;
        throw null;
    }
}

/*
 * Describes a barcode-detection event to Firebase encoders and exposes one shared encoder
 * instance. Its encode method ends in an exception instead of writing fields.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_barcode.zziv;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class BarcodeEventEncoder implements ObjectEncoder {
    public static final BarcodeEventEncoder INSTANCE = new BarcodeEventEncoder();

    static {
        // Builds the field descriptors durationMs, detectorOptions, eventType and errorCode
        // through CodeUtils helpers, numbering them 1 to 4 in that order; the result is not
        // stored.
        CodeUtils.withIntProperty(4,
                CodeUtils.newIntFieldDescriptor(3,
                CodeUtils.newIntFieldDescriptor(2,
                CodeUtils.newIntFieldDescriptor(1, FieldDescriptor.builder("durationMs"),
                "detectorOptions"), "eventType"), "errorCode"));
    }

    // Encoding is not supported; always throws.
    @Override
    public final void encode(Object obj, Object obj2) {
        // Both casts run before the throw, so an argument of the wrong type raises
        // ClassCastException first.
        zziv event = (zziv) obj;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        // Throwing null raises a NullPointerException.
        throw null;
    }
}

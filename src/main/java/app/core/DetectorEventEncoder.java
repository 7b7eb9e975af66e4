/*
 * Serializes zzjz detector events for the Firebase encoders framework through the shared INSTANCE.
 * The static block runs once when the class loads, and encode receives the event together with its
 * ObjectEncoderContext.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_barcode.zzjz;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class DetectorEventEncoder implements ObjectEncoder {
    public static final DetectorEventEncoder INSTANCE = new DetectorEventEncoder();

    static {
        // Each CodeUtils call takes the previous call's result as its input, starting from the
        // "detectorOptions" builder, with the numbers 1, 2 and 3 applied in that order.
        CodeUtils.withIntProperty(3,
                CodeUtils.newIntFieldDescriptor(2,
                        CodeUtils.newIntFieldDescriptor(1, FieldDescriptor.builder("detectorOptions"),
                                "eventType"),
                        "errorCode"));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        zzjz event = (zzjz) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}

/*
 * Firebase ObjectEncoder for the ML Kit barcode log event type zzlt, exposed through one shared
 * INSTANCE; its class initializer builds field descriptor data once, when the class loads.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_barcode.zzlt;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class BarcodeEventEncoder3 implements ObjectEncoder {
    public static final BarcodeEventEncoder3 INSTANCE = new BarcodeEventEncoder3();

    static {
        // Starts a descriptor named inferenceCommonLogEvent and passes it through CodeUtils with
        // the numbers 1, 2 and 3 and the names imageInfo and detectorOptions.
        FieldDescriptor.Builder build = FieldDescriptor.builder("inferenceCommonLogEvent");
        CodeUtils.withIntProperty(3, CodeUtils.newIntFieldDescriptor(2, CodeUtils.newIntFieldDescriptor(1, build, "imageInfo"), "detectorOptions"));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        zzlt event = (zzlt) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        throw null;
    }
}

/*
 * Declares a single shared Firebase ObjectEncoder whose encode casts its arguments to a zzhr event
 * and an ObjectEncoderContext. Loading the class runs CodeUtils calls with the names
 * detectorOptions, eventType and errorCode and the numbers 1 to 3.
 */
package app.core;

import com.google.android.gms.internal.mlkit_common.zzhr;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class DetectorOptionsEncoder implements ObjectEncoder {
    /**
     * The class has no fields, so one instance serves every caller.
     */
    public static final DetectorOptionsEncoder INSTANCE = new DetectorOptionsEncoder();

    // Builds the tagged field descriptors; the result is not kept.
    static {
        CodeUtils.withIntProperty(3, CodeUtils.newIntFieldDescriptor(2, CodeUtils.newIntFieldDescriptor(1, FieldDescriptor.builder("detectorOptions"), "eventType"), "errorCode"));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        zzhr event = (zzhr) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        throw null;
    }
}

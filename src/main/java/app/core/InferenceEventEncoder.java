/*
 * An ObjectEncoder for zzgb values, shared through the INSTANCE singleton. Its static block passes
 * the names inferenceCommonLogEvent, options and imageInfo, with the numbers 1, 2 and 3, to
 * CodeUtils helpers.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_common.zzgb;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * {@link ObjectEncoder} for {@link zzgb}.
 */
public final class InferenceEventEncoder implements ObjectEncoder {
    public static final InferenceEventEncoder INSTANCE = new InferenceEventEncoder();

    // Builds the field descriptors; the result is not kept.
    static {
        CodeUtils.withIntProperty(3,
                CodeUtils.newIntFieldDescriptor(2,
                CodeUtils.newIntFieldDescriptor(1,
                FieldDescriptor.builder("inferenceCommonLogEvent"), "options"), "imageInfo"));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // The casts require obj to be a zzgb and obj2 an ObjectEncoderContext; anything else
        // throws ClassCastException.
        zzgb event = (zzgb) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}

/*
 * Provides one shared ObjectEncoder for an ML Kit vision log event, and its static initializer
 * builds three chained field descriptors numbered 1 to 3.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_common.zzfy;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class InferenceLogEncoder implements ObjectEncoder {
    public static final InferenceLogEncoder INSTANCE = new InferenceLogEncoder();

    static {
        // Builds the descriptor chain named inferenceCommonLogEvent, options and imageInfo, , tagged 1 to 3.
        CodeUtils.withIntProperty(3, CodeUtils.newIntFieldDescriptor(2, CodeUtils.newIntFieldDescriptor(1, FieldDescriptor.builder("inferenceCommonLogEvent"), "options"), "imageInfo"));
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        // The value must be the event type and the context an ObjectEncoderContext, otherwise the
        // cast fails.
        zzfy event = (zzfy) value;
        ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
        throw null;
    }
}

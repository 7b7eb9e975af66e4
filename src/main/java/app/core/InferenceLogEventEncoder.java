/*
 * Firebase ObjectEncoder for an ML Kit inference log event type, used through one shared INSTANCE.
 * A static initializer builds a field descriptor at class load, and encode casts its two arguments
 * to the event type and the encoder context.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_common.zzip;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class InferenceLogEventEncoder implements ObjectEncoder {
    public static final InferenceLogEventEncoder INSTANCE = new InferenceLogEventEncoder();

    static {
        // Runs once when the class loads: it builds a descriptor for a "language" field through
        // the CodeUtils helpers, passing "inferenceCommonLogEvent" and the integers 1 and 2.
        CodeUtils.withIntProperty(2, CodeUtils.newIntFieldDescriptor(1, FieldDescriptor.builder("language"), "inferenceCommonLogEvent"));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object obj2) {
        zzip logEvent = (zzip) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}

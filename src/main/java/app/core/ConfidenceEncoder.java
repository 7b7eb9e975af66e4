/*
 * Singleton Firebase ObjectEncoder for the ML Kit zzjs type. Its static block builds a
 * FieldDescriptor named confidence and passes it, together with 1, to CodeUtils.withIntProperty.
 */
package app.core;

import com.google.android.gms.internal.mlkit_common.zzjs;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ConfidenceEncoder implements ObjectEncoder {
    public static final ConfidenceEncoder INSTANCE = new ConfidenceEncoder();

    static {
        CodeUtils.withIntProperty(1, FieldDescriptor.builder("confidence"));
    }

    @Override
    public final void encode(Object confidence1, Object dataEncoderContext) {
        // Both arguments are cast first, so a value of any other type throws ClassCastException.
        final zzjs confidence = ((zzjs)confidence1);
        final ObjectEncoderContext objectEncoderContext = ((ObjectEncoderContext)dataEncoderContext);
        throw null;
    }
}

/*
 * Provides a shared ObjectEncoder instance for zzfr events. Its static block passes the field
 * names inferenceCommonLogEvent, options and imageInfo, with the numbers 1, 2 and 3, through
 * CodeUtils helpers.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_common.zzfr;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class LogEventEncoder implements ObjectEncoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();

    static {
        CodeUtils.withIntProperty(3, CodeUtils.newIntFieldDescriptor(2, CodeUtils.newIntFieldDescriptor(1, FieldDescriptor.builder("inferenceCommonLogEvent"), "options"), "imageInfo"));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // These casts require a zzfr and an ObjectEncoderContext; any other argument type throws
        // ClassCastException.
        zzfr event = (zzfr) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}

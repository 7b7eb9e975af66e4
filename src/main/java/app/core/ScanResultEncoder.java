/*
 * Firebase ObjectEncoder singleton for zzhe values whose encode never writes a field. The static
 * block only hands field names and numbers 1 to 3 to CodeUtils helpers and keeps no result.
 */
package app.core;

import com.google.android.gms.internal.mlkit_common.zzhe;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/** Encoder of {@link zzhe}. */
public final class ScanResultEncoder implements ObjectEncoder {
  public static final ScanResultEncoder INSTANCE = new ScanResultEncoder();

  static {
    CodeUtils.withIntProperty(3,
        CodeUtils.newIntFieldDescriptor(2,
            CodeUtils.newIntFieldDescriptor(1, FieldDescriptor.builder("supportedFormats"),
                "durationMs"), "errorCode"));
  }

  @Override
  public final void encode(Object value, Object target) {
    // A value that is not a zzhe throws ClassCastException here, before throw null raises
    // NullPointerException.
    zzhe scanResult = (zzhe) value;
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) target;
    // Encoding is not supported here; always fails.
    throw null;
  }
}

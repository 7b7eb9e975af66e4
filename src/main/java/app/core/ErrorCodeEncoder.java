/*
 * Builds an errorCode field descriptor tagged 1 once, when the class loads, and exposes one shared
 * encoder. The encode method casts its arguments to a zzjb record and an ObjectEncoderContext, but
 * writes no field values from them.
 */
package app.core;

import com.google.android.gms.internal.mlkit_common.zzjb;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ErrorCodeEncoder implements ObjectEncoder {
  public static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();

  static {
    // Runs once, when the class loads. It builds the errorCode descriptor with tag 1.
    FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
    CodeUtils.withIntProperty(1, builder);
  }

  @Override
  public final void encode(Object obj, Object obj2) {
    zzjb data = (zzjb) obj;
    ObjectEncoderContext context = (ObjectEncoderContext) obj2;
    throw null;
  }
}

/*
 * Firebase ObjectEncoder that writes a zzic object as one field, "api", whose value is the result
 * of its zza() method. The encoder holds no state, so the single shared INSTANCE is used.
 */
package app.core;

import com.google.android.gms.internal.mlkit_common.zzic;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class ApiInfoEncoder implements ObjectEncoder<zzic> {

  public static final ApiInfoEncoder INSTANCE = new ApiInfoEncoder();
  /**
   * Descriptor for the "api" field, built by passing number 1 and the builder to
   * CodeUtils.withBeProperty.
   */
  public static final FieldDescriptor apiField = CodeUtils.withBeProperty(1, FieldDescriptor.builder("api"));

  @Override
  public final void encode(zzic object, ObjectEncoderContext objectEncoderContext)
      throws IOException {
    objectEncoderContext.add(apiField, object.zza());
  }
}

/*
 * Implements the Firebase ObjectEncoder interface for zzir values and exposes one shared INSTANCE.
 * A static initializer builds a FieldDescriptor for sourceLanguage through CodeUtils helpers,
 * using the values 1, targetLanguage and 2.
 */
package app.core;

import com.google.android.gms.internal.mlkit_vision_common.zzir;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/** Encoder for {@link zzir}. */
public final class TranslationEncoder implements ObjectEncoder {
  public static final TranslationEncoder INSTANCE = new TranslationEncoder();

  static {
    CodeUtils.withIntProperty(2, CodeUtils.newIntFieldDescriptor(1, FieldDescriptor.builder("sourceLanguage"), "targetLanguage"));
  }

  @Override
  public void encode(Object outboundEvent, Object dataEncoder) {
    // Both arguments are cast to their expected encoder types.
    zzir logEvent = (zzir) outboundEvent;
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) dataEncoder;
    throw null;
  }
}

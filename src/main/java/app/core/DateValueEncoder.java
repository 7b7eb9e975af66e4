/*
 * Formats Date values as UTC timestamps with milliseconds and a trailing 'Z', and adds the
 * resulting string to the encoder context it is given.
 */
package app.core;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.util.TimeZone;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateValueEncoder implements ValueEncoder {
  
  public static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
  
  static {
    // Without UTC, the formatter would use the device's zone and the literal 'Z' would mislabel
    // the time.
    isoDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
  }
  
  public @Override void encode(Object value, Object ctx) throws IOException {
    Date date = (Date) value;
    ((ValueEncoderContext) ctx).add(isoDateFormat.format(date));
  }
}

/*
 * A Firebase ObjectEncoder that writes a MessagingClientEventExtension as a single field named
 * "messagingClientEvent", holding the extension's internal messaging client event.
 */
package app.core;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;

import java.io.IOException;

public final class MessagingClientEventEncoder implements ObjectEncoder {
    public static final MessagingClientEventEncoder INSTANCE = new MessagingClientEventEncoder();
    public static final FieldDescriptor messagingClientEventDescriptor = CodeUtils.withIntProperty(1,
            FieldDescriptor.builder("messagingClientEvent"));

    /**
     * Both arguments are cast without checks, so any other value or context type throws
     * ClassCastException.
     */
    @Override
    public final void encode(Object value, Object encoderContext) throws IOException {
        ((ObjectEncoderContext) encoderContext).add(messagingClientEventDescriptor, ((MessagingClientEventExtension) value).getMessagingClientEventInternal());
    }
}

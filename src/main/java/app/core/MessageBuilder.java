package app.core;

/** Builder for proto messages. */
public interface MessageBuilder extends ProtoMessageOrBuilder, Cloneable {
    ProtoMessage buildPartial();

    /**
     * Returns a MessageBuilder, so merge calls can be chained.
     */
    MessageBuilder mergeFrom(ProtoMessage other);
}

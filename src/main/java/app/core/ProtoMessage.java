package app.core;

/**
 * A proto message: built by a MessageBuilder, which merges it into others.
 */
public interface ProtoMessage extends ProtoMessageOrBuilder {
    MessageBuilder toBuilder();
}

package app.core;

/**
 * What a proto message and its builder both answer: the type's default instance and whether
 * every required field is set.
 */
public interface ProtoMessageOrBuilder {
    ProtoMessage getDefaultInstanceForType();

    boolean isInitialized();
}

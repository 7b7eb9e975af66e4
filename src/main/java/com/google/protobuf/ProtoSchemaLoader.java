/*
 * A static initializer sets DEFAULT_VALUE to zero, tries building the full schema reflectively,
 * then constructs the lite schema.
 */
package com.google.protobuf;

public abstract class ProtoSchemaLoader {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        try {
            // Built by class name through reflection, so any exception, such as the class being
            // absent, is caught and skipped.
            NewInstanceSchema fullSchema = (NewInstanceSchema)Class.forName("com.google.protobuf.NewInstanceSchemaFull").getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // full runtime schema not available
        }
        new NewInstanceSchemaLite();
    }
}

package app.core;

/**
 * Holds the lite extension schema and, if the full runtime class can be loaded, the full schema
 * (otherwise null).
 */
public abstract class ExtensionSchemas {
  public static final ExtensionSchema LITE_SCHEMA = new ExtensionSchema();
  public static final ExtensionSchema FULL_SCHEMA;

  static {
    ExtensionSchema schema = null;
    try {
      // Loaded by name so this class works without the full runtime; any failure, even a failed
      // cast, leaves FULL_SCHEMA null.
      Class<?> clz = Class.forName("com.google.protobuf.ExtensionSchemaFull");
      schema = (ExtensionSchema) clz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      // Full runtime not available; FULL_SCHEMA stays null.
    }
    FULL_SCHEMA = schema;
  }
}

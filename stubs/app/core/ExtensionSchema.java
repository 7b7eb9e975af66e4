// Stand-in for protobuf-javalite's package-private ExtensionSchema (the lite runtime's
// ExtensionSchemaLite) as the app's copy ExtensionSchemas uses it: that copy makes one as the lite
// schema and casts the full runtime's schema, where that class loads, to this type. It calls no
// member, so this holds none.
package app.core;

public class ExtensionSchema {
}

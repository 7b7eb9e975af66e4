/*
 * Base type for JSON tree nodes, giving a checked downcast to a primitive and a toString that
 * serialises the node as JSON text.
 */
package app.core;

import java.io.IOException;
import java.io.StringWriter;

public abstract class JsonElement {
    public final JsonPrimitive getAsJsonPrimitive() {
        if (this instanceof JsonPrimitive) {
            return (JsonPrimitive) this;
        }
        // The message embeds this node's JSON through toString.
        throw new IllegalStateException("Not a JSON Primitive: " + this);
    }

    @Override
    public final String toString() {
        // A StringWriter does not throw IOException, so the checked exception is turned into an
        // AssertionError instead of being declared.
        try {
            StringWriter stringWriter = new StringWriter();
            JsonWriter jsonWriter = new JsonWriter(stringWriter);
            jsonWriter.lenient = true;
            jsonWriter.write(this);
            return stringWriter.toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}

// Stand-in for Gson's JsonWriter as the copy JsonElement uses it: a lenient flag set as a field,
// and the writing of the copy's own elements (Gson's TypeAdapters.JSON_ELEMENT writes only Gson's
// own element kinds). The JSON text itself is Gson's JsonWriter's work.
package app.core;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public final class JsonWriter extends com.google.gson.stream.JsonWriter {
    public boolean lenient;

    public JsonWriter(Writer out) {
        super(out);
    }

    /** Writes a primitive as its value and an object (EqualsWrapper) with its members in order. */
    public void write(JsonElement element) throws IOException {
        setLenient(lenient);
        if (element == null) {
            nullValue();
        } else if (element instanceof JsonPrimitive) {
            Object value = ((JsonPrimitive) element).value;
            if (value instanceof Number) {
                value((Number) value);
            } else if (value instanceof Boolean) {
                value((Boolean) value);
            } else {
                value((String) value);
            }
        } else if (element instanceof EqualsWrapper) {
            beginObject();
            for (Map.Entry<String, JsonElement> member : ((EqualsWrapper) element).values.entrySet()) {
                name(member.getKey());
                write(member.getValue());
            }
            endObject();
        } else {
            throw new IllegalArgumentException("Couldn't write " + element.getClass());
        }
    }
}

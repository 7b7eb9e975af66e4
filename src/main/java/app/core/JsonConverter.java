package app.core;

import org.json.JSONException;

/**
 * Converts an object to a {@link ConsentStatusInfo}.
 */
public interface JsonConverter {
    /**
     * Implementations throw JSONException when the input cannot be read as the expected JSON.
     */
    ConsentStatusInfo convert(Object input) throws JSONException;
}

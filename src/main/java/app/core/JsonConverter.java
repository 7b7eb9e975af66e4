package app.core;

import com.google.android.gms.tasks.Task;
import org.json.JSONException;

/**
 * Converts an object to a {@link Task}.
 */
public interface JsonConverter {
    /**
     * Implementations throw JSONException when the input cannot be read as the expected JSON.
     */
    Task convert(Object input) throws JSONException;
}

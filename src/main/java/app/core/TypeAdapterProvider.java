/*
 * Declares a lookup that tests class support and supplies Gson TypeAdapters.
 */
package app.core;

import com.google.gson.TypeAdapter;
public interface TypeAdapterProvider {
    TypeAdapter getTypeAdapter(Class clazz);

    boolean supportsType(Class clazz);
}

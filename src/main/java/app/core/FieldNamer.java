/*
 * Turns a reflected Field into a String chosen by each implementation.
 */
package app.core;

import java.lang.reflect.Field;

public interface FieldNamer {
    String describeField(Field field);
}

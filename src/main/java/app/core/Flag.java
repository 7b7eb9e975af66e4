/*
 * Holds one public, mutable boolean that is serializable and prints as true or false.
 */
package app.core;

import androidx.annotation.NonNull;

import java.io.Serializable;

/** Mutable boolean holder. */
public final class Flag implements Serializable {

    public boolean value;

    @NonNull
    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}

/*
 * Lets an implementer return its state packed into a Bundle.
 */
package app.core;

import android.os.Bundle;

public interface StateSaver {
    Bundle saveState();
}

/*
 * Builds an object from a Context and reports the dependencies it needs.
 */
package app.core;

import android.content.Context;

import java.util.List;

public interface ProviderFactory2
{
    Object create(Context ctx);

    List getDependencies();
}

/*
 * Holds one Firebase inject Provider in an unmodifiable field.
 */
package app.core;

import com.google.firebase.inject.Provider;

public final class ProviderHolder {

    public final Provider provider;

    public ProviderHolder(Provider provider){
        this.provider = provider;
    }
}

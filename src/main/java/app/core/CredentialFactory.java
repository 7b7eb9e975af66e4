package app.core;

import com.google.android.gms.internal.firebase_auth_api.zzaf;

/**
 * Produces a CredentialResult from the given source and password characters.
 */
public interface CredentialFactory {
    CredentialResult createCredential(zzaf source, CharSequence password);
}

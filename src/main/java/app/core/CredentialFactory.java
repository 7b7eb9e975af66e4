package app.core;

import com.google.android.gms.internal.firebase_auth_api.zzaf;

import java.util.Iterator;

/**
 * Splits a text as the given splitter does, giving its parts one by one.
 */
public interface CredentialFactory {
    Iterator createCredential(zzaf source, CharSequence input);
}

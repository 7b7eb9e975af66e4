/*
 * Immutable holder pairing an Android Account with a Crashlytics Settings object, both fixed at
 * construction.
 */
package app.core;

import android.accounts.Account;
import com.google.firebase.crashlytics.internal.settings.Settings;

public final class ServicePair {
    public final Account account;
    public final Settings settings;

    public ServicePair(Account account, Settings settings) {
        this.account = account;
        this.settings = settings;
    }
}

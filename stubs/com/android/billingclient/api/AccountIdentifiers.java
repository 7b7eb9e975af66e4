// Stand-in for Play Billing's AccountIdentifiers (Play Billing is not served): the obfuscated account
// id that a purchase was made for.
package com.android.billingclient.api;

public final class AccountIdentifiers {
    /** The obfuscated account id. */
    public final String f;

    AccountIdentifiers(String accountId) {
        this.f = accountId;
    }
}

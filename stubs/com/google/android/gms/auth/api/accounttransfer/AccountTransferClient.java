// Stand-in for Google auth's AccountTransferClient (play-services-auth is not served): the
// constant its callers read.
package com.google.android.gms.auth.api.accounttransfer;

public class AccountTransferClient {
    /** The client's API version. */
    public static final int zza = 0;
}

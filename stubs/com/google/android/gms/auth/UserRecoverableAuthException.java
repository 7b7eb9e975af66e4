// Stand-in for Google auth's UserRecoverableAuthException (play-services-auth is not served): a
// refusal that the user can settle through the intent it carries.
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {
    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
    }
}

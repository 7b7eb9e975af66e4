// Stand-in for Google auth's GoogleAuthException (play-services-auth is not served): a token request
// that Google's auth service refused.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}

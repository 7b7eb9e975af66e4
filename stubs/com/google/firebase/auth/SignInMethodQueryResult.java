// Stand-in for Firebase Authentication's SignInMethodQueryResult (firebase-auth is not served): the
// sign-in methods that the device-local FirebaseAuth stand-in holds for an e-mail.
package com.google.firebase.auth;

import java.util.List;

public class SignInMethodQueryResult {
    private final List<String> methods;

    public SignInMethodQueryResult(List<String> methods) {
        this.methods = methods;
    }

    public List<String> getSignInMethods() {
        return methods;
    }
}

// Stand-in for Firebase Authentication's AuthResult (firebase-auth is not served): what a sign-in task
// of the device-local FirebaseAuth stand-in answers.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}

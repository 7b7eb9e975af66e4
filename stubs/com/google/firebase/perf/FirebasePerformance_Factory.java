// Stand-in for Firebase Performance Monitoring's injection factory (firebase-perf is not served): it
// provides the FirebasePerformance stand-in.
package com.google.firebase.perf;

import javax.inject.Provider;

public class FirebasePerformance_Factory implements Provider<FirebasePerformance> {
    @Override
    public FirebasePerformance get() {
        return FirebasePerformance.getInstance();
    }
}

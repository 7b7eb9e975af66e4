package app.core;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.webrtc.IceCandidateErrorEvent;

/**
 * Records a candidate that could not be gathered (a STUN or TURN server that did not answer) as a
 * non-fatal report, naming the peer of the connection.
 */
public final class IceCandidateErrors {

    private IceCandidateErrors() {
    }

    public static void report(RtcConnection connection, IceCandidateErrorEvent event) {
        FirebaseCrashlytics.getInstance().recordException(new Exception("ICE candidate error " + event.errorCode
                + " (" + event.errorText + ") at " + event.url + " for " + connection.peerName));
    }
}

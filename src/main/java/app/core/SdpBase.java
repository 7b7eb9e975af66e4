package app.core;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * An SdpObserver that needs no answer: a description set with it is left as it is, and a failure
 * is only logged. The observers of the streaming code extend it and override what they react to.
 */
public class SdpBase implements SdpObserver {
    public final int tag;

    public SdpBase(int tag) {
        this.tag = tag;
    }

    @Override
    public void onCreateSuccess(SessionDescription description) {
    }

    @Override
    public void onSetSuccess() {
    }

    @Override
    public void onCreateFailure(String error) {
        System.out.println("SDP create failure: " + error);
    }

    @Override
    public void onSetFailure(String error) {
        System.out.println("SDP set failure: " + error);
    }
}

package app.core;

import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.webrtc.CandidatePairChangeEvent;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.IceCandidateErrorEvent;
import org.webrtc.MediaStream;
import org.webrtc.MyDataChannel;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;

/**
 * Owns one peer connection and its data channel for a session and reports events to listener. Once
 * closing is set it is never cleared, and loss and renegotiation callbacks stop.
 */
public final class RtcConnection implements PeerConnection.Observer, DataChannel.Observer {
    public final String sessionId;
    public final ConnectionLifecycle listener;
    public final String peerName;
    public final boolean initiator;
    public MyDataChannel dataChannel = null;
    public PeerConnection peerConnection = null;
    public boolean closing = false;

    @Override
    public final void onAddStream(MediaStream stream) {

    }

    @Override
    public final void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {

    }

    @Override
    public final void onIceCandidateError(IceCandidateErrorEvent event) {
        IceCandidateErrors.report(this, event);
        System.out.println(CodeUtils.newBuilderWith("onIceCandidateError - ").append(event.errorText).append(" - code: ").append(event.errorCode).toString());
    }

    @Override
    public final void onRemoveStream(MediaStream stream) {

    }

    public RtcConnection(final String sessionId,
                        final String peerName,
                        final boolean initiator,
                        final ConnectionLifecycle connectionLifecycle) {
        this.sessionId = sessionId;
        this.peerName = peerName;
        this.initiator = initiator;
        this.listener = connectionLifecycle;
    }

    public final void closePeerConnection(boolean stopAudio) {
        // Locks on the class, not the instance, so closes of all sessions run one at a time.
        synchronized (RtcConnection.class) {
            // Must run off the main thread. A call from the main looper throws instead of closing.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw new RuntimeException("Run on background thread!");
            }

            // A second close returns at once. Because closing is never reset, a session cannot be
            // reopened.
            if (this.closing) return;
            this.closing = true;

            // The data channel closes before the peer connection. Its observer is removed first so
            // this session stops getting channel callbacks.
            try {
                MyDataChannel openDataChannel = this.getOpenDataChannel();
                if (openDataChannel != null) {
                    openDataChannel.unregisterObserver();
                    openDataChannel.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            } finally {
                // Cleared even when unregistering or closing the channel throws.
                this.dataChannel = null;
            }

            final PeerConnection openPeerConnection = this.getOpenPeerConnection();
            // Skips the native calls when the handle is 0. The field is still cleared below.
            if (openPeerConnection != null && openPeerConnection.getNativePeerConnection() != 0L) {
                // Audio playout is turned off only when the caller asks for it.
                if (stopAudio) openPeerConnection.setAudioPlayout(false);

                openPeerConnection.close();
                openPeerConnection.dispose();
            }
            this.peerConnection = null;
        }
    }

    public final MyDataChannel getOpenDataChannel() {
        final MyDataChannel dataChannel = this.dataChannel;
        // Returns null both when there is no channel and when it is already closed.
        if (dataChannel != null && !dataChannel.isClosed()) {
            return this.dataChannel;
        }

        return null;
    }

    public final PeerConnection getOpenPeerConnection() {
        final PeerConnection peerConnection = this.peerConnection;
        // Counts as open with a non-zero native handle and any state except CLOSED. A FAILED
        // connection is still returned here.
        if (peerConnection != null
                && peerConnection.getNativePeerConnection() != 0L
                && !this.peerConnection.connectionState().equals(PeerConnection.PeerConnectionState.CLOSED)) {
            return this.peerConnection;
        }
        return null;
    }

    @Override
    public final void onSignalingChange(PeerConnection.SignalingState signalingState) {
        signalingState.name();
    }

    @Override
    public final void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        iceConnectionState.name();
    }

    @Override
    public final void onStandardizedIceConnectionChange(PeerConnection.IceConnectionState newState) {
        newState.name();
    }

    @Override
    public final void onIceCandidate(IceCandidate iceCandidate) {
        if (listener != null && iceCandidate != null) {
            listener.onIceCandidate(this.sessionId, iceCandidate);
        }
    }

    @Override
    public final void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        if (listener != null && iceCandidates != null) {
            listener.onIceCandidatesRemoved(this.sessionId, iceCandidates);
        }
    }

    @Override
    public final void onIceConnectionReceivingChange(boolean isConnected) {
    }

    @Override
    public final void onConnectionChange(final PeerConnection.PeerConnectionState newState) {
        try {
            newState.name();

            // DISCONNECTED tries to recover through an ICE restart unless closing. FAILED and
            // CLOSED report loss, but not during a deliberate close. Other states are ignored.
            switch (newState) {
                case DISCONNECTED:{
                    final PeerConnection peerConnection = getOpenPeerConnection();
                    if (!closing && peerConnection != null) {
                        peerConnection.restartIce();
                    }
                    break;
                }
                case FAILED:
                case CLOSED: {
                    if (listener != null && !closing) {
                        listener.onConnectionLost(this, newState);
                    }
                    break;
                }
            }
        } catch (final Exception ex) {
            ErrorLogger.log(ex, ex);
        }
    }

    @Override
    public final void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        iceGatheringState.name();

        if (PeerConnection.IceGatheringState.COMPLETE.equals(iceGatheringState)) {
            if (listener != null) {
                listener.onIceGatheringComplete();
            }

            // Also sends the completion notice to the peer, but only while a channel is open.
            if (getOpenDataChannel() != null) {
                AppUtils2.sendDataChannelMessage("ice_gathering_complete", getOpenDataChannel());
            }
        }
    }

    @Override
    public final void onDataChannel(final DataChannel dataChannel) {
        try {
            // Only channels labelled native_p2p_channel or web_p2p_channel, ignoring case, are
            // adopted. A later matching channel replaces the current one.
            if (dataChannel != null && (
                        dataChannel.label().equalsIgnoreCase("native_p2p_channel")
                        || dataChannel.label().equalsIgnoreCase("web_p2p_channel"))) {
                this.dataChannel = new MyDataChannel(dataChannel);
                this.dataChannel.registerObserver(this);
            }
        } catch (final Exception e) {
            ErrorLogger.log(e, e);
        }
    }

    @Override
    public final void onRenegotiationNeeded() {
        if (listener != null && !closing) {
            listener.onRenegotiationNeeded(this.sessionId);
        }
    }

    @Override
    public final void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        if (receiver != null && receiver.track() != null) {
            if (listener != null) {
                listener.onTrackAdded(receiver);
            }
        }
    }

    @Override
    public final void onTrack(RtpTransceiver transceiver) {
        transceiver.getMediaType().name();
    }

    @Override
    public final void onRemoveTrack(RtpReceiver receiver) {
        if (receiver != null && receiver.track() != null) {
            if (listener != null) {
                listener.onTrackRemoved(receiver);
            }
        }
    }

    @Override
    public final void onMessage(DataChannel.Buffer buffer) {
        try {
            // Null or empty payloads are dropped without reaching the listener.
            if (buffer != null && buffer.data != null && buffer.data.remaining() > 0) {

                final byte[] data;
                // Uses the backing array when there is one. Otherwise it copies the remaining
                // bytes into a new array.
                if (buffer.data.hasArray()) {
                    data = buffer.data.array();
                } else {
                    final int remaining = buffer.data.remaining();
                    data = new byte[remaining];
                    buffer.data.get(data, 0, remaining);
                }

                if (listener != null) {
                    listener.onDataReceived(this.sessionId, data);
                }
            }
        } catch (final Exception e) {
            ErrorLogger.log(e, e);
        }
    }

    @Override
    public final void onBufferedAmountChange(long l) {

    }

    @Override
    public final void onStateChange() {
        final MyDataChannel openDataChannel = getOpenDataChannel();
        if (openDataChannel == null) return;

        openDataChannel.state().toString();

        // OPEN notifies the listener and logs a connected event. CLOSED reports loss with a null
        // state unless closing, and logs a disconnected event either way.
        if (openDataChannel.state() == DataChannel.State.OPEN) {
            if (this.listener != null) {
                listener.onDataChannelOpen(this.sessionId);
            }
            final Bundle bundle = new Bundle();
            bundle.putString("info", "data-channel-connected");
            AppUtils2.logAnalyticsEvent(bundle);
        } else if (openDataChannel.state() == DataChannel.State.CLOSED) {
            if (listener != null && !closing) {
                this.listener.onConnectionLost(this, null);
            }
            final Bundle bundle2 = new Bundle();
            bundle2.putString("info", "data-channel-disconnected");
            AppUtils2.logAnalyticsEvent(bundle2);
        }
    }

    /**
     * True once closing has started or when no open peer connection remains.
     */
    public final boolean isUnavailable() {
        return this.closing || getOpenPeerConnection() == null;
    }

    public final String getPeerName() {
        return this.peerName;
    }

    /** The account (e-mail) on the other end, by which the camera checks what a viewer may do. */
    public final String getSessionId() {
        return this.peerName;
    }
}

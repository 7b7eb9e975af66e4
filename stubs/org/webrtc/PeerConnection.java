// Stand-in for WebRTC (org.webrtc): a peer connection without network or media engine. It writes
// its offers and answers from its own transceivers and data channels, takes remote descriptions and
// candidates, and connects to the peer connection of this process that its remote candidate names
// (a host candidate on 127.0.0.1 whose port stands for that peer connection). Connected, the two
// open their data channels to each other, and the frames of a local video track it sends reach the
// peer's remote track (MediaStreamTrack); the stand-in's audio module records nothing to send.
package org.webrtc;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PeerConnection {
    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum SignalingState {
        STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        default void onStandardizedIceConnectionChange(IceConnectionState newState) {}

        default void onConnectionChange(PeerConnectionState newState) {}

        void onIceConnectionReceivingChange(boolean receiving);

        default void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {}

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        default void onIceCandidateError(IceCandidateErrorEvent event) {}

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {}

        default void onRemoveTrack(RtpReceiver receiver) {}

        default void onTrack(RtpTransceiver transceiver) {}
    }

    /**
     * An empty class in this stub, whereas WebRTC's server entry holds its URLs, user name and
     * password.
     */
    public static class IceServer {}

    public static class RTCConfiguration {
        /**
         * Of WebRTC's many settings, such as bundle policy, SDP semantics and ICE transport type,
         * this stub keeps only the server list. Nothing here reads it, so no server-reflexive or
         * relay candidate is ever gathered.
         */
        public List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    /** One media section of a description. */
    private static final class Section {
        final String kind;
        final String mid;
        RtpTransceiver.RtpTransceiverDirection direction = RtpTransceiver.RtpTransceiverDirection.SEND_RECV;
        final List<String> streamIds = new ArrayList<>();

        Section(String kind, String mid) {
            this.kind = kind;
            this.mid = mid;
        }
    }

    /** What a description says: its ICE user fragment and its media sections. */
    private static final class Parsed {
        String ufrag;
        final List<Section> sections = new ArrayList<>();

        boolean hasData() {
            for (Section section : sections) {
                if (section.kind.equals("application")) {
                    return true;
                }
            }
            return false;
        }
    }

    private static final Map<Integer, PeerConnection> byPort = new ConcurrentHashMap<>();
    private static final AtomicInteger nextPort = new AtomicInteger(50000);

    private final Observer observer;
    private final PeerConnectionFactory factory;
    private long nativePeerConnection;
    private final int port = nextPort.getAndIncrement();
    private final long sessionId = Math.abs(UUID.randomUUID().getMostSignificantBits());
    private int sdpVersion = 1;

    private SignalingState signalingState = SignalingState.STABLE;
    /** Changes that need negotiating, and how many of them an offer/answer exchange took in. */
    private int changes;
    private int negotiatedChanges;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private PeerConnectionState connectionState = PeerConnectionState.NEW;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private Parsed local;
    private Parsed remote;

    private final List<RtpTransceiver> transceivers = new ArrayList<>();
    private final Map<RtpTransceiver, List<String>> streamIds = new ConcurrentHashMap<>();
    private final List<DataChannel.Native> dataChannels = new ArrayList<>();
    private final List<Section> sections = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private IceCandidate localCandidate;
    private String ufrag = newToken();
    private boolean iceRestart;
    private String lastRemoteUfrag;
    private PeerConnection peer;
    private int nextChannelId;
    private boolean closed;
    private boolean audioPlayout;
    private boolean audioRecording;

    PeerConnection(PeerConnectionFactory factory, Observer observer) {
        this.factory = factory;
        this.observer = observer;
        this.nativePeerConnection = NativeObjects.add(this);
        byPort.put(port, this);
    }

    public SessionDescription getLocalDescription() {
        synchronized (NativeObjects.LOCK) {
            return localDescription;
        }
    }

    public SessionDescription getRemoteDescription() {
        synchronized (NativeObjects.LOCK) {
            return remoteDescription;
        }
    }

    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        synchronized (NativeObjects.LOCK) {
            if (closed) {
                return null;
            }
            int id = init != null && init.negotiated ? init.id : nextChannelId++;
            long handle = DataChannel.create(label, id);
            dataChannels.add(NativeObjects.get(handle, DataChannel.Native.class));
            if (peer != null && dataNegotiated()) {
                openDataChannels(this, peer);
            } else if (local == null || !local.hasData()) {
                negotiationNeeded();
            }
            return new DataChannel(handle);
        }
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        synchronized (NativeObjects.LOCK) {
            if (closed) {
                NativeObjects.post(() -> sdpObserver.onCreateFailure("CreateOffer failed because the session was shut down"));
                return;
            }
            if (iceRestart || (constraints != null && constraints.isTrue("IceRestart"))) {
                iceRestart = false;
                ufrag = newToken();
            }
            for (RtpTransceiver transceiver : transceivers) {
                if (transceiver.mid == null) {
                    transceiver.mid = nextMid();
                    sections.add(new Section(transceiver.kind(), transceiver.mid));
                }
            }
            if (!dataChannels.isEmpty() && !hasSection("application")) {
                sections.add(new Section("application", nextMid()));
            }
            List<Section> offer = new ArrayList<>();
            for (Section section : sections) {
                offer.add(localSection(section.kind, section.mid, null));
            }
            SessionDescription description =
                    new SessionDescription(SessionDescription.Type.OFFER, write(offer, "actpass"));
            NativeObjects.post(() -> sdpObserver.onCreateSuccess(description));
        }
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        synchronized (NativeObjects.LOCK) {
            if (closed || signalingState != SignalingState.HAVE_REMOTE_OFFER) {
                String error = "CreateAnswer called when PeerConnection is in a wrong state.";
                NativeObjects.post(() -> sdpObserver.onCreateFailure(error));
                return;
            }
            if (iceRestart) {
                iceRestart = false;
                ufrag = newToken();
            }
            List<Section> answer = new ArrayList<>();
            for (Section section : remote.sections) {
                answer.add(localSection(section.kind, section.mid, section.direction));
            }
            SessionDescription description =
                    new SessionDescription(SessionDescription.Type.ANSWER, write(answer, "active"));
            NativeObjects.post(() -> sdpObserver.onCreateSuccess(description));
        }
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        synchronized (NativeObjects.LOCK) {
            String error = check(description, true);
            if (error != null) {
                String message = "SetLocalDescription failed: " + error;
                NativeObjects.post(() -> sdpObserver.onSetFailure(message));
                return;
            }
            Parsed parsed = parse(description.description);
            local = parsed;
            localDescription = description;
            if (description.type == SessionDescription.Type.OFFER) {
                setSignalingState(SignalingState.HAVE_LOCAL_OFFER);
            } else {
                // A local provisional answer also leads to STABLE in this stub, whereas WebRTC
                // enters HAVE_LOCAL_PRANSWER and waits for the final answer.
                setSignalingState(SignalingState.STABLE);
            }
            NativeObjects.post(sdpObserver::onSetSuccess);
            gather(parsed);
            afterNegotiation();
        }
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        synchronized (NativeObjects.LOCK) {
            String error = check(description, false);
            if (error != null) {
                String message = "SetRemoteDescription failed: " + error;
                NativeObjects.post(() -> sdpObserver.onSetFailure(message));
                return;
            }
            Parsed parsed = parse(description.description);
            boolean offer = description.type == SessionDescription.Type.OFFER;
            if (offer) {
                if (lastRemoteUfrag != null && !lastRemoteUfrag.equals(parsed.ufrag)) {
                    iceRestart = true;
                }
                takeSections(parsed);
            }
            lastRemoteUfrag = parsed.ufrag;
            remote = parsed;
            remoteDescription = description;
            // A remote provisional answer lands in STABLE in this stub, whereas WebRTC moves to
            // HAVE_REMOTE_PRANSWER until the final answer is set.
            setSignalingState(offer ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
            announceRemoteTracks(parsed);
            NativeObjects.post(sdpObserver::onSetSuccess);
            afterNegotiation();
        }
    }

    /** False when there is no remote description yet or the line names no port. */
    public boolean addIceCandidate(IceCandidate candidate) {
        synchronized (NativeObjects.LOCK) {
            if (closed || remoteDescription == null || candidate == null || portOf(candidate) < 0) {
                return false;
            }
            if (!remoteCandidates.contains(candidate)) {
                remoteCandidates.add(candidate);
            }
            tryConnect();
            return true;
        }
    }

    public boolean removeIceCandidates(IceCandidate[] candidates) {
        synchronized (NativeObjects.LOCK) {
            if (closed || candidates == null) {
                return false;
            }
            for (IceCandidate candidate : candidates) {
                remoteCandidates.remove(candidate);
            }
            return true;
        }
    }

    public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        synchronized (NativeObjects.LOCK) {
            // A closed connection or a null track gives null in this stub. WebRTC throws here:
            // NullPointerException for a null track or null stream ids, and IllegalStateException
            // when the engine refuses the track.
            if (closed || track == null) {
                return null;
            }
            MediaStreamTrack.MediaType type = typeOf(track.kind());
            RtpTransceiver chosen = null;
            for (RtpTransceiver transceiver : transceivers) {
                if (transceiver.getMediaType() == type && transceiver.getSender().track() == null
                        && !transceiver.fromAddTrack && !transceiver.direction.sends()) {
                    chosen = transceiver;
                    break;
                }
            }
            if (chosen == null) {
                chosen = new RtpTransceiver(this, type, track,
                        RtpTransceiver.RtpTransceiverDirection.SEND_RECV, true);
                transceivers.add(chosen);
            } else {
                chosen.getSender().setTrack(track, false);
                chosen.direction = RtpTransceiver.RtpTransceiverDirection.of(true, chosen.direction.receives());
            }
            this.streamIds.put(chosen, new ArrayList<>(streamIds));
            chosen.getSender().setStreams(streamIds);
            negotiationNeeded();
            return chosen.getSender();
        }
    }

    public boolean removeTrack(RtpSender sender) {
        synchronized (NativeObjects.LOCK) {
            for (RtpTransceiver transceiver : transceivers) {
                if (transceiver.getSender() == sender) {
                    sender.setTrack(null, false);
                    transceiver.direction = RtpTransceiver.RtpTransceiverDirection.of(false, transceiver.direction.receives());
                    negotiationNeeded();
                    return true;
                }
            }
            return false;
        }
    }

    public RtpTransceiver addTransceiver(MediaStreamTrack track) {
        synchronized (NativeObjects.LOCK) {
            // Even after close this stub adds the transceiver, whereas WebRTC's engine refuses it
            // on a closed connection and the call throws IllegalStateException.
            RtpTransceiver transceiver = new RtpTransceiver(this, typeOf(track.kind()), track,
                    RtpTransceiver.RtpTransceiverDirection.SEND_RECV, false);
            transceivers.add(transceiver);
            negotiationNeeded();
            return transceiver;
        }
    }

    public RtpTransceiver addTransceiver(MediaStreamTrack.MediaType mediaType, RtpTransceiver.RtpTransceiverInit init) {
        synchronized (NativeObjects.LOCK) {
            RtpTransceiver transceiver = new RtpTransceiver(this, mediaType, null, init.direction, false);
            transceivers.add(transceiver);
            negotiationNeeded();
            return transceiver;
        }
    }

    public List<RtpSender> getSenders() {
        synchronized (NativeObjects.LOCK) {
            List<RtpSender> senders = new ArrayList<>();
            for (RtpTransceiver transceiver : transceivers) {
                senders.add(transceiver.getSender());
            }
            // WebRTC disposes the senders it returned before and hands back an unmodifiable list.
            // This stub builds a fresh modifiable list each call and disposes nothing.
            return senders;
        }
    }

    public List<RtpTransceiver> getTransceivers() {
        synchronized (NativeObjects.LOCK) {
            // WebRTC returns an unmodifiable list here; this stub returns a modifiable copy, so
            // changing it leaves the connection's transceivers as they were.
            return new ArrayList<>(transceivers);
        }
    }

    public void setAudioPlayout(boolean playout) {
        synchronized (NativeObjects.LOCK) {
            // Only stored in this stub, which nothing reads. In WebRTC the call turns audio
            // playout in the engine on or off.
            audioPlayout = playout;
        }
    }

    public void setAudioRecording(boolean recording) {
        synchronized (NativeObjects.LOCK) {
            // Only stored in this stub, which nothing reads. In WebRTC the call turns microphone
            // recording in the engine on or off.
            audioRecording = recording;
        }
    }

    /** The next offer gathers with new ICE credentials. */
    public void restartIce() {
        synchronized (NativeObjects.LOCK) {
            if (closed) {
                return;
            }
            iceRestart = true;
            NativeObjects.post(observer::onRenegotiationNeeded);
        }
    }

    public void getStats(RTCStatsCollectorCallback callback) {
        synchronized (NativeObjects.LOCK) {
            RTCStatsReport report = statsReport();
            NativeObjects.post(() -> callback.onStatsDelivered(report));
        }
    }

    public SignalingState signalingState() {
        synchronized (NativeObjects.LOCK) {
            return signalingState;
        }
    }

    public IceConnectionState iceConnectionState() {
        synchronized (NativeObjects.LOCK) {
            return iceConnectionState;
        }
    }

    public PeerConnectionState connectionState() {
        synchronized (NativeObjects.LOCK) {
            return connectionState;
        }
    }

    /** Closes the data channels and leaves the peer disconnected. */
    public void close() {
        synchronized (NativeObjects.LOCK) {
            if (closed) {
                return;
            }
            closed = true;
            for (DataChannel.Native channel : dataChannels) {
                channel.close();
            }
            PeerConnection other = peer;
            peer = null;
            if (other != null) {
                other.peer = null;
                other.setIceConnectionState(IceConnectionState.DISCONNECTED);
                other.setConnectionState(PeerConnectionState.DISCONNECTED);
            }
            byPort.remove(port);
            setSignalingState(SignalingState.CLOSED);
            setIceConnectionState(IceConnectionState.CLOSED);
            setConnectionState(PeerConnectionState.CLOSED);
        }
    }

    public long getNativePeerConnection() {
        return nativePeerConnection;
    }

    /** Closes the connection and frees its handle. */
    public void dispose() {
        // WebRTC's dispose also disposes the streams, senders, receivers and transceivers it
        // handed out. This stub only closes and drops its own handle.
        close();
        synchronized (NativeObjects.LOCK) {
            NativeObjects.remove(nativePeerConnection);
            nativePeerConnection = 0;
        }
    }

    /**
     * The remote tracks that receive a local track: for each connection that sends it on a media
     * section, the peer's track of that section, when the peer's description and direction take it.
     */
    static List<MediaStreamTrack.Native> receiversOf(MediaStreamTrack.Native track) {
        List<MediaStreamTrack.Native> receivers = new ArrayList<>();
        synchronized (NativeObjects.LOCK) {
            for (PeerConnection connection : byPort.values()) {
                if (connection.closed || connection.peer == null) {
                    continue;
                }
                for (RtpTransceiver transceiver : connection.transceivers) {
                    MediaStreamTrack sent = transceiver.getSender().track();
                    if (transceiver.mid == null || !transceiver.direction.sends() || sent == null
                            || sent.isDisposed() || sent.track != track) {
                        continue;
                    }
                    RtpTransceiver other = connection.peer.transceiverFor(transceiver.mid);
                    if (other != null && other.remoteSending && other.direction.receives()) {
                        receivers.add(other.receiver.track().track);
                    }
                }
            }
        }
        return receivers;
    }

    // ── the engine, always called holding NativeObjects.LOCK ──────────────────────────

    void negotiationNeeded() {
        if (!closed && signalingState == SignalingState.STABLE) {
            int change = ++changes;
            // As in the engine, the event comes after the calls already under way (a remote offer
            // being set), and only while no offer/answer exchange has taken the change in since.
            NativeObjects.postDelayed(() -> {
                boolean needed;
                synchronized (NativeObjects.LOCK) {
                    needed = !closed && signalingState == SignalingState.STABLE && change > negotiatedChanges;
                }
                if (needed) {
                    observer.onRenegotiationNeeded();
                }
            }, 50);
        }
    }

    /**
     * As JSEP checks a transceiver's new direction: it needs negotiating unless the current local
     * description already gives it (for an answer, the direction met with the offered one).
     */
    boolean directionNeedsNegotiation(RtpTransceiver transceiver) {
        Section given = sectionOf(local, transceiver.mid);
        Section offered = sectionOf(remote, transceiver.mid);
        if (given == null || offered == null) {
            return true;
        }
        RtpTransceiver.RtpTransceiverDirection direction = transceiver.direction;
        if (localDescription.type == SessionDescription.Type.ANSWER) {
            direction = RtpTransceiver.RtpTransceiverDirection.of(direction.sends() && offered.direction.receives(),
                    direction.receives() && offered.direction.sends());
        }
        return given.direction != direction;
    }

    private static Section sectionOf(Parsed description, String mid) {
        if (description != null && mid != null) {
            for (Section section : description.sections) {
                if (section.mid.equals(mid)) {
                    return section;
                }
            }
        }
        return null;
    }

    private String check(SessionDescription description, boolean isLocal) {
        if (closed) {
            return "Called in wrong state: closed";
        }
        if (description == null || description.description == null) {
            return "SessionDescription is NULL.";
        }
        boolean offer = description.type == SessionDescription.Type.OFFER;
        boolean answer = description.type == SessionDescription.Type.ANSWER
                || description.type == SessionDescription.Type.PRANSWER;
        SignalingState offerState = isLocal ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER;
        SignalingState answerState = isLocal ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.HAVE_LOCAL_OFFER;
        if (!(offer && (signalingState == SignalingState.STABLE || signalingState == offerState))
                && !(answer && signalingState == answerState)) {
            return "Called in wrong state: " + signalingState;
        }
        // WebRTC rejects a description it cannot parse in full. This stub reads only mids,
        // directions, msid lines and the first ice-ufrag, and needs only that ufrag to accept it.
        Parsed parsed = parse(description.description);
        if (parsed.ufrag == null) {
            return "Session error code: ERROR_CONTENT. Session error description: Failed to parse the ICE credentials.";
        }
        // WebRTC compares the answer's mids with the offer's, section by section. This stub
        // compares only how many sections there are, so a reordered answer of the right length
        // passes.
        if (answer && !isLocal && parsed.sections.size() != sections.size()) {
            return "The order of m-lines in answer doesn't match order in offer.";
        }
        return null;
    }

    private void setSignalingState(SignalingState state) {
        if (state != SignalingState.STABLE) {
            negotiatedChanges = changes;
        }
        if (signalingState != state) {
            signalingState = state;
            NativeObjects.post(() -> observer.onSignalingChange(state));
        }
    }

    private void setIceConnectionState(IceConnectionState state) {
        if (iceConnectionState != state) {
            iceConnectionState = state;
            NativeObjects.post(() -> {
                observer.onIceConnectionChange(state);
                observer.onStandardizedIceConnectionChange(state);
            });
        }
    }

    private void setConnectionState(PeerConnectionState state) {
        if (connectionState != state) {
            connectionState = state;
            NativeObjects.post(() -> observer.onConnectionChange(state));
        }
    }

    /** Gathers the one host candidate when the description brings new ICE credentials. */
    private void gather(Parsed parsed) {
        if (localCandidate != null && localCandidate.sdp.contains(" ufrag " + parsed.ufrag + " ")) {
            return;
        }
        NativeObjects.post(() -> observer.onIceGatheringChange(IceGatheringState.GATHERING));
        String mid = parsed.sections.isEmpty() ? "0" : parsed.sections.get(0).mid;
        IceCandidate candidate = new IceCandidate(mid, 0, "candidate:" + (port % 1000) + " 1 udp 2122260223 127.0.0.1 "
                + port + " typ host generation 0 ufrag " + parsed.ufrag + " network-id 1");
        localCandidate = candidate;
        NativeObjects.post(() -> observer.onIceCandidate(candidate));
        // As in the engine, whose port allocator steps through its phases 50 ms apart, gathering
        // completes a while after the host candidate.
        NativeObjects.postDelayed(() -> observer.onIceGatheringChange(IceGatheringState.COMPLETE), 150);
    }

    /** A remote offer gives each of its media sections a transceiver, made when none fits. */
    private void takeSections(Parsed offer) {
        sections.clear();
        for (Section section : offer.sections) {
            sections.add(new Section(section.kind, section.mid));
            if (section.kind.equals("application")) {
                continue;
            }
            if (transceiverFor(section.mid) != null) {
                continue;
            }
            MediaStreamTrack.MediaType type = typeOf(section.kind);
            RtpTransceiver chosen = null;
            for (RtpTransceiver transceiver : transceivers) {
                if (transceiver.mid == null && transceiver.fromAddTrack && transceiver.getMediaType() == type) {
                    chosen = transceiver;
                    break;
                }
            }
            if (chosen == null) {
                chosen = new RtpTransceiver(this, type, null, RtpTransceiver.RtpTransceiverDirection.RECV_ONLY, false);
                transceivers.add(chosen);
            }
            chosen.mid = section.mid;
        }
    }

    private void announceRemoteTracks(Parsed description) {
        for (Section section : description.sections) {
            RtpTransceiver transceiver = transceiverFor(section.mid);
            if (transceiver == null) {
                continue;
            }
            boolean sending = section.direction.sends();
            if (sending && !transceiver.remoteSending) {
                MediaStream[] streams = new MediaStream[section.streamIds.size()];
                for (int i = 0; i < streams.length; i++) {
                    streams[i] = new MediaStream(section.streamIds.get(i));
                }
                RtpReceiver receiver = transceiver.receiver;
                NativeObjects.post(() -> {
                    observer.onAddTrack(receiver, streams);
                    observer.onTrack(transceiver);
                });
            } else if (!sending && transceiver.remoteSending) {
                RtpReceiver receiver = transceiver.receiver;
                NativeObjects.post(() -> observer.onRemoveTrack(receiver));
            }
            transceiver.remoteSending = sending;
        }
    }

    private void afterNegotiation() {
        if (peer != null) {
            if (dataNegotiated()) {
                openDataChannels(this, peer);
                openDataChannels(peer, this);
            }
        } else {
            tryConnect();
            // The other side may hold this side's candidate and have waited for this description.
            for (PeerConnection other : byPort.values()) {
                if (peer == null && other != this) {
                    other.tryConnect();
                }
            }
        }
    }

    /**
     * Connects when a remote candidate names a peer connection of this process whose credentials
     * are those of the remote description, and which has taken this side's description.
     */
    private void tryConnect() {
        if (closed || peer != null || local == null || remote == null) {
            return;
        }
        // With both descriptions and a remote candidate this side starts its connectivity checks.
        if (!remoteCandidates.isEmpty()) {
            setIceConnectionState(IceConnectionState.CHECKING);
            setConnectionState(PeerConnectionState.CONNECTING);
        }
        for (IceCandidate candidate : remoteCandidates) {
            PeerConnection other = byPort.get(portOf(candidate));
            if (other == null || other == this || other.closed || other.peer != null
                    || other.local == null || other.remote == null) {
                continue;
            }
            if (other.local.ufrag.equals(remote.ufrag) && other.remote.ufrag.equals(local.ufrag)) {
                connect(other, candidate);
                return;
            }
        }
    }

    private void connect(PeerConnection other, IceCandidate remoteCandidate) {
        peer = other;
        other.peer = this;
        IceCandidate ownCandidate = localCandidate;
        for (PeerConnection side : new PeerConnection[] {this, other}) {
            side.setIceConnectionState(IceConnectionState.CHECKING);
            side.setConnectionState(PeerConnectionState.CONNECTING);
            side.setIceConnectionState(IceConnectionState.CONNECTED);
            side.setConnectionState(PeerConnectionState.CONNECTED);
            CandidatePairChangeEvent event = side == this
                    ? new CandidatePairChangeEvent(ownCandidate, remoteCandidate, 0, "selected")
                    : new CandidatePairChangeEvent(remoteCandidate, ownCandidate, 0, "selected");
            Observer sideObserver = side.observer;
            NativeObjects.post(() -> {
                sideObserver.onIceConnectionReceivingChange(true);
                sideObserver.onSelectedCandidatePairChanged(event);
            });
        }
        if (dataNegotiated()) {
            openDataChannels(this, other);
            openDataChannels(other, this);
        }
    }

    private boolean dataNegotiated() {
        return local != null && remote != null && local.hasData() && remote.hasData();
    }

    /** Announces the channels that {@code from} made to {@code to} and opens both ends. */
    private static void openDataChannels(PeerConnection from, PeerConnection to) {
        for (DataChannel.Native channel : new ArrayList<>(from.dataChannels)) {
            if (channel.remote != null || channel.state != DataChannel.State.CONNECTING) {
                continue;
            }
            long handle = DataChannel.create(channel.label, channel.id);
            DataChannel.Native remoteEnd = NativeObjects.get(handle, DataChannel.Native.class);
            remoteEnd.remote = channel;
            channel.remote = remoteEnd;
            to.dataChannels.add(remoteEnd);
            channel.setState(DataChannel.State.OPEN);
            Observer observer = to.observer;
            NativeObjects.post(() -> observer.onDataChannel(new DataChannel(handle)));
            // After onDataChannel, so that the observer it registers hears of the opening.
            NativeObjects.post(() -> {
                synchronized (NativeObjects.LOCK) {
                    if (remoteEnd.state == DataChannel.State.CONNECTING) {
                        remoteEnd.setState(DataChannel.State.OPEN);
                    }
                }
            });
        }
    }

    private Section localSection(String kind, String mid, RtpTransceiver.RtpTransceiverDirection remoteDirection) {
        Section section = new Section(kind, mid);
        RtpTransceiver transceiver = transceiverFor(mid);
        if (transceiver != null) {
            RtpTransceiver.RtpTransceiverDirection direction = transceiver.direction;
            if (remoteDirection != null) {
                direction = RtpTransceiver.RtpTransceiverDirection.of(
                        direction.sends() && remoteDirection.receives(),
                        direction.receives() && remoteDirection.sends());
            }
            section.direction = direction;
            List<String> ids = streamIds.get(transceiver);
            if (ids != null) {
                section.streamIds.addAll(ids);
            }
        }
        return section;
    }

    /**
     * WebRTC's descriptions also carry DTLS fingerprints, header extensions, RTCP feedback and
     * format lines, SSRCs and their own candidates. This stub writes none of them.
     */
    private String write(List<Section> media, String setup) {
        StringBuilder sdp = new StringBuilder();
        sdp.append("v=0\r\n");
        sdp.append("o=- ").append(sessionId).append(' ').append(sdpVersion++).append(" IN IP4 127.0.0.1\r\n");
        sdp.append("s=-\r\nt=0 0\r\n");
        StringBuilder bundle = new StringBuilder("a=group:BUNDLE");
        for (Section section : media) {
            bundle.append(' ').append(section.mid);
        }
        sdp.append(bundle).append("\r\n");
        sdp.append("a=msid-semantic: WMS\r\n");
        // WebRTC draws a separate random password of 24 characters, whereas this stub's password
        // is the user fragment written twice.
        String password = ufrag + ufrag;
        for (Section section : media) {
            RtpTransceiver transceiver = transceiverFor(section.mid);
            List<String> payloads = new ArrayList<>();
            if (section.kind.equals("video")) {
                for (String codec : factory.videoCodecNames()) {
                    payloads.add(codec);
                }
            } else if (section.kind.equals("audio")) {
                payloads.add("opus");
            }
            if (section.kind.equals("application")) {
                sdp.append("m=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\n");
            } else {
                sdp.append("m=").append(section.kind).append(" 9 UDP/TLS/RTP/SAVPF");
                for (int i = 0; i < payloads.size(); i++) {
                    sdp.append(' ').append(payloadType(section.kind, i));
                }
                sdp.append("\r\n");
            }
            sdp.append("c=IN IP4 0.0.0.0\r\n");
            sdp.append("a=ice-ufrag:").append(ufrag).append("\r\n");
            sdp.append("a=ice-pwd:").append(password).append("\r\n");
            sdp.append("a=setup:").append(setup).append("\r\n");
            sdp.append("a=mid:").append(section.mid).append("\r\n");
            if (section.kind.equals("application")) {
                sdp.append("a=sctp-port:5000\r\n");
                continue;
            }
            sdp.append("a=").append(section.direction.name().replace("_", "").toLowerCase(Locale.US)).append("\r\n");
            MediaStreamTrack track = transceiver == null ? null : transceiver.getSender().track();
            if (section.direction.sends() && track != null && !track.isDisposed()) {
                for (String streamId : section.streamIds.isEmpty() ? Collections.singletonList("-") : section.streamIds) {
                    sdp.append("a=msid:").append(streamId).append(' ').append(track.id()).append("\r\n");
                }
            }
            sdp.append("a=rtcp-mux\r\n");
            for (int i = 0; i < payloads.size(); i++) {
                sdp.append("a=rtpmap:").append(payloadType(section.kind, i)).append(' ').append(payloads.get(i))
                        .append(section.kind.equals("video") ? "/90000" : "/48000/2").append("\r\n");
            }
        }
        return sdp.toString();
    }

    private static int payloadType(String kind, int index) {
        return (kind.equals("video") ? 96 : 111) + index;
    }

    private static Parsed parse(String sdp) {
        Parsed parsed = new Parsed();
        Section section = null;
        String kind = null;
        for (String raw : sdp.split("\n")) {
            String line = raw.trim();
            if (line.startsWith("m=")) {
                int space = line.indexOf(' ');
                kind = line.substring(2, space < 0 ? line.length() : space);
                section = null;
            } else if (line.startsWith("a=mid:") && kind != null) {
                section = new Section(kind, line.substring(6));
                parsed.sections.add(section);
            } else if (line.startsWith("a=ice-ufrag:") && parsed.ufrag == null) {
                parsed.ufrag = line.substring(12);
            } else if (section != null && line.startsWith("a=msid:")) {
                String[] ids = line.substring(7).split(" ");
                if (!ids[0].equals("-")) {
                    section.streamIds.add(ids[0]);
                }
            } else if (section != null && line.startsWith("a=")) {
                switch (line.substring(2)) {
                    case "sendrecv":
                        section.direction = RtpTransceiver.RtpTransceiverDirection.SEND_RECV;
                        break;
                    case "sendonly":
                        section.direction = RtpTransceiver.RtpTransceiverDirection.SEND_ONLY;
                        break;
                    case "recvonly":
                        section.direction = RtpTransceiver.RtpTransceiverDirection.RECV_ONLY;
                        break;
                    case "inactive":
                        section.direction = RtpTransceiver.RtpTransceiverDirection.INACTIVE;
                        break;
                    default:
                        break;
                }
            }
        }
        return parsed;
    }

    private static int portOf(IceCandidate candidate) {
        String[] parts = candidate.sdp == null ? new String[0] : candidate.sdp.split(" ");
        try {
            return parts.length > 5 ? Integer.parseInt(parts[5]) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private RtpTransceiver transceiverFor(String mid) {
        for (RtpTransceiver transceiver : transceivers) {
            if (mid != null && mid.equals(transceiver.mid)) {
                return transceiver;
            }
        }
        return null;
    }

    private boolean hasSection(String kind) {
        for (Section section : sections) {
            if (section.kind.equals(kind)) {
                return true;
            }
        }
        return false;
    }

    private String nextMid() {
        int next = 0;
        for (Section section : sections) {
            try {
                next = Math.max(next, Integer.parseInt(section.mid) + 1);
            } catch (NumberFormatException e) {
                next = Math.max(next, sections.size());
            }
        }
        return String.valueOf(next);
    }

    private static MediaStreamTrack.MediaType typeOf(String kind) {
        return MediaStreamTrack.VIDEO_TRACK_KIND.equals(kind)
                ? MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO : MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO;
    }

    private static String newToken() {
        // WebRTC's user fragments are 4 random ICE characters. This stub's are 8 hex digits taken
        // from a random UUID.
        return UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    }

    /** What the stand-in knows: candidates, the pair, data channel counts; no media bytes. */
    private RTCStatsReport statsReport() {
        Map<String, RTCStats> stats = new LinkedHashMap<>();
        Map<String, Object> members = new LinkedHashMap<>();
        int opened = 0;
        int closedCount = 0;
        for (DataChannel.Native channel : dataChannels) {
            if (channel.state == DataChannel.State.CLOSED) {
                closedCount++;
            } else if (channel.state == DataChannel.State.OPEN) {
                opened++;
            }
            Map<String, Object> channelMembers = new LinkedHashMap<>();
            channelMembers.put("label", channel.label);
            channelMembers.put("dataChannelIdentifier", channel.id);
            channelMembers.put("state", channel.state.name().toLowerCase(Locale.US));
            channelMembers.put("messagesSent", channel.messagesSent);
            channelMembers.put("bytesSent", BigInteger.valueOf(channel.bytesSent));
            channelMembers.put("messagesReceived", channel.messagesReceived);
            channelMembers.put("bytesReceived", BigInteger.valueOf(channel.bytesReceived));
            String id = "D" + channel.id;
            stats.put(id, new RTCStats("data-channel", id, channelMembers));
        }
        members.put("dataChannelsOpened", opened);
        members.put("dataChannelsClosed", closedCount);
        stats.put("P", new RTCStats("peer-connection", "P", members));
        for (RtpTransceiver transceiver : transceivers) {
            if (transceiver.mid == null) {
                continue;
            }
            String kind = transceiver.kind();
            String name = kind.equals("video") ? "Video" : "Audio";
            if (transceiver.remoteSending && transceiver.direction.receives()) {
                Map<String, Object> rtp = new LinkedHashMap<>();
                rtp.put("kind", kind);
                rtp.put("mid", transceiver.mid);
                rtp.put("packetsReceived", 0L);
                rtp.put("bytesReceived", BigInteger.ZERO);
                String id = "RTCInboundRTP" + name + "Stream_" + transceiver.mid;
                stats.put(id, new RTCStats("inbound-rtp", id, rtp));
            }
            if (transceiver.direction.sends() && transceiver.getSender().track() != null) {
                Map<String, Object> rtp = new LinkedHashMap<>();
                rtp.put("kind", kind);
                rtp.put("mid", transceiver.mid);
                rtp.put("packetsSent", 0L);
                rtp.put("bytesSent", BigInteger.ZERO);
                String id = "RTCOutboundRTP" + name + "Stream_" + transceiver.mid;
                stats.put(id, new RTCStats("outbound-rtp", id, rtp));
            }
        }
        if (localCandidate != null) {
            stats.put("I" + port, candidateStats("local-candidate", "I" + port, port));
        }
        for (IceCandidate candidate : remoteCandidates) {
            String id = "I" + portOf(candidate);
            stats.put(id, candidateStats("remote-candidate", id, portOf(candidate)));
        }
        if (peer != null) {
            Map<String, Object> pair = new LinkedHashMap<>();
            pair.put("localCandidateId", "I" + port);
            pair.put("remoteCandidateId", "I" + peer.port);
            pair.put("state", "succeeded");
            pair.put("nominated", true);
            String id = "CP" + port + "_" + peer.port;
            stats.put(id, new RTCStats("candidate-pair", id, pair));
        }
        return new RTCStatsReport(stats);
    }

    private static RTCStats candidateStats(String type, String id, int port) {
        Map<String, Object> members = new LinkedHashMap<>();
        members.put("address", "127.0.0.1");
        members.put("port", port);
        members.put("protocol", "udp");
        members.put("candidateType", "host");
        return new RTCStats(type, id, members);
    }
}

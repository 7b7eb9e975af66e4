// Stand-in for WebRTC (org.webrtc): a sender and receiver pair of one media section, with its
// direction.
package org.webrtc;

import java.util.UUID;

public class RtpTransceiver {
    public enum RtpTransceiverDirection {
        SEND_RECV, SEND_ONLY, RECV_ONLY, INACTIVE;

        boolean sends() {
            return this == SEND_RECV || this == SEND_ONLY;
        }

        boolean receives() {
            return this == SEND_RECV || this == RECV_ONLY;
        }

        static RtpTransceiverDirection of(boolean send, boolean receive) {
            return send ? (receive ? SEND_RECV : SEND_ONLY) : (receive ? RECV_ONLY : INACTIVE);
        }
    }

    public static final class RtpTransceiverInit {
        final RtpTransceiverDirection direction;

        public RtpTransceiverInit(RtpTransceiverDirection direction) {
            this.direction = direction;
        }
    }

    private final PeerConnection owner;
    private final MediaStreamTrack.MediaType mediaType;
    private final RtpSender sender;
    final RtpReceiver receiver;
    RtpTransceiverDirection direction;
    /** Set once a description gives this transceiver a media section. */
    String mid;
    /** Made by addTrack, so a remote offer may take it for a section of its kind. */
    final boolean fromAddTrack;
    /** The remote side sends on this section, as the last remote description says. */
    boolean remoteSending;

    RtpTransceiver(PeerConnection owner, MediaStreamTrack.MediaType mediaType, MediaStreamTrack track,
            RtpTransceiverDirection direction, boolean fromAddTrack) {
        this.owner = owner;
        this.mediaType = mediaType;
        this.direction = direction;
        this.fromAddTrack = fromAddTrack;
        this.sender = new RtpSender(track);
        String remoteId = UUID.randomUUID().toString();
        this.receiver = new RtpReceiver(mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO
                ? new VideoTrack(MediaStreamTrack.create(remoteId, MediaStreamTrack.VIDEO_TRACK_KIND))
                : new AudioTrack(MediaStreamTrack.create(remoteId, MediaStreamTrack.AUDIO_TRACK_KIND)));
    }

    public MediaStreamTrack.MediaType getMediaType() {
        return mediaType;
    }

    public RtpSender getSender() {
        return sender;
    }

    public boolean setDirection(RtpTransceiverDirection direction) {
        synchronized (NativeObjects.LOCK) {
            if (this.direction != direction) {
                this.direction = direction;
                if (owner.directionNeedsNegotiation(this)) {
                    owner.negotiationNeeded();
                }
            }
        }
        return true;
    }

    String kind() {
        return mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO ? "video" : "audio";
    }
}

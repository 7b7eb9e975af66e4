/*
 * Builds two real WebRTC peer connections in one process, a receive-only viewer with a data
 * channel and a camera sending a video track. It joins them by handing the offer, the answer and
 * the ICE candidates across directly, with no signaling server. Side records each connection's
 * lifecycle callbacks as strings in a queue and forwards its candidates to the other side. Await
 * turns the asynchronous SDP observer into a blocking take. The test checks the open and track
 * events, sends one message over the data channel, then closes the viewer and expects only the
 * camera to report the loss.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStreamTrack;
import org.webrtc.MyDataChannel;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;
import org.webrtc.SessionDescription;
import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.SoftwareVideoEncoderFactory;

/** A viewer and a camera connection meet as the app joins them, and talk over their data channel. */
@RunWith(RobolectricTestRunner.class)
public class RtcConnectionTest {

    /** One side's owner; what it would send through the signaling server is queued for the other. */
    static final class Side implements ConnectionLifecycle {
        /**
         * Holds strings such as "open camera-1" or "data get_stats", which the test polls in
         * arrival order.
         */
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();
        /**
         * Filled by the other side's onIceCandidate, so each side's queue holds the candidates
         * that this side must add.
         */
        final BlockingQueue<IceCandidate> candidates = new LinkedBlockingQueue<>();
        RtcConnection connection;
        /**
         * Must be set before any description is applied, since candidates are gathered from then
         * on.
         */
        Side other;

        @Override
        public void onIceCandidate(String sessionId, IceCandidate candidate) {
            // LinkedBlockingQueue is thread-safe, so candidates added from WebRTC's callbacks can
            // be polled by the test thread.
            other.candidates.add(candidate);
        }

        /** Adds the other side's candidate once this side has both descriptions. */
        void addCandidate() throws InterruptedException {
            // Takes the first candidate the other side produced, waiting up to five seconds;
            // addIceCandidate returning false, as it does when no remote description is set, fails
            // the assertion.
            assertTrue(connection.getOpenPeerConnection().addIceCandidate(candidates.poll(5, TimeUnit.SECONDS)));
        }

        @Override
        public void onIceCandidatesRemoved(String sessionId, IceCandidate[] candidates) {
        }

        @Override
        public void onConnectionLost(RtcConnection lost, PeerConnection.PeerConnectionState state) {
            // A null state renders as "lost null", which is what the camera is expected to log
            // when the viewer closes.
            events.add("lost " + state);
        }

        @Override
        public void onIceGatheringComplete() {
        }

        @Override
        public void onRenegotiationNeeded(String sessionId) {
        }

        @Override
        public void onTrackAdded(RtpReceiver receiver) {
            // kind() is "video" for the camera's track, giving "track video" on the viewer.
            events.add("track " + receiver.track().kind());
        }

        @Override
        public void onTrackRemoved(RtpReceiver receiver) {
        }

        @Override
        public void onDataReceived(String sessionId, byte[] data) {
            // The bytes are decoded with the platform charset; the messages exchanged here are
            // ASCII.
            events.add("data " + new String(data));
        }

        @Override
        public void onDataChannelOpen(String sessionId) {
            // sessionId is the peer id the connection was built with, so the viewer logs "open
            // camera-1" and the camera "open viewer-1".
            events.add("open " + sessionId);
        }
    }

    /** Creates or sets a description and waits for the observer. */
    static final class Await extends SdpBase {
        /**
         * Gets a SessionDescription on create success, "set" on set success, or the error text on
         * failure, one entry per callback.
         */
        final BlockingQueue<Object> result = new LinkedBlockingQueue<>();

        Await() {
            super(22);
        }

        @Override
        public void onCreateSuccess(SessionDescription description) {
            result.add(description);
        }

        @Override
        public void onSetSuccess() {
            result.add("set");
        }

        @Override
        public void onCreateFailure(String error) {
            result.add(error);
        }

        @Override
        public void onSetFailure(String error) {
            result.add(error);
        }

        Object take() throws InterruptedException {
            // A null after five seconds with no callback makes the next assertion fail or the next
            // dereference throw.
            return result.poll(5, TimeUnit.SECONDS);
        }
    }

    @Test
    public void viewerAndCameraTalkOverTheirDataChannelUntilOneCloses() throws Exception {
        // The factory must be initialized once before any PeerConnectionFactory is built.
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions
                .builder(RuntimeEnvironment.getApplication()).createInitializationOptions());
        // Software codec factories mean video needs no hardware codec under Robolectric.
        PeerConnectionFactory factory = PeerConnectionFactory.builder()
                .setVideoDecoderFactory(new SoftwareVideoDecoderFactory())
                .setVideoEncoderFactory(new SoftwareVideoEncoderFactory())
                .createPeerConnectionFactory();
        Side viewer = new Side();
        Side camera = new Side();
        viewer.other = camera;
        camera.other = viewer;

        // The viewer's connection, as ViewerConnection.createConnection builds it
        viewer.connection = new RtcConnection("camera-1", null, false, viewer);
        // RtcConnection is the observer given to the factory, so WebRTC's callbacks reach it and,
        // from it, the Side's lifecycle methods.
        PeerConnection viewerPc = factory.createPeerConnection(RtcConfigs.create(null, false), viewer.connection);
        // Stored on RtcConnection so its own methods, such as getOpenPeerConnection and
        // closePeerConnection, act on this connection.
        viewer.connection.peerConnection = viewerPc;
        // RECV_ONLY means the viewer takes video but sends none, so its offer asks the camera to
        // send.
        viewerPc.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO,
                new RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.RECV_ONLY));
        // The viewer creates the data channel, so the channel is part of the offer and the camera
        // receives it from the remote side.
        viewer.connection.dataChannel = new MyDataChannel(viewerPc.createDataChannel("native_p2p_channel", new DataChannel.Init()));
        viewer.connection.dataChannel.registerObserver(viewer.connection);

        // The camera's, sending its video track
        camera.connection = new RtcConnection("viewer-1", "viewer@example.com", false, camera);
        PeerConnection cameraPc = factory.createPeerConnection(RtcConfigs.create(null, false), camera.connection);
        camera.connection.peerConnection = cameraPc;
        // The track is added with a stream id, so once connected the viewer's receiver reports a
        // video track.
        cameraPc.addTrack(factory.createVideoTrack("video_track_0", factory.createVideoSource(false)),
                java.util.Collections.singletonList("video_track_0"));

        // Offer and answer travel as text and are read back with the app's SdpParser
        Await await = new Await();
        viewerPc.createOffer(await, new MediaConstraints());
        SessionDescription offer = (SessionDescription) await.take();
        // The offer's text is parsed back with SdpParser before it is set, as it would arrive from
        // signaling.
        viewerPc.setLocalDescription(await, SdpParser.parse(offer.description));
        assertEquals("set", await.take());
        // parseOffer on the camera's side and parseAnswer on the viewer's mirror how each side
        // reads its peer's message.
        cameraPc.setRemoteDescription(await, SdpParser.parseOffer(offer.description));
        assertEquals("set", await.take());
        cameraPc.createAnswer(await, new MediaConstraints());
        SessionDescription answer = (SessionDescription) await.take();
        // The answer text must parse as type ANSWER before the camera applies the original object.
        assertEquals(SessionDescription.Type.ANSWER, SdpParser.parse(answer.description).type);
        cameraPc.setLocalDescription(await, answer);
        assertEquals("set", await.take());
        viewerPc.setRemoteDescription(await, SdpParser.parseAnswer(answer.description));
        assertEquals("set", await.take());
        // Candidates are added only after both descriptions are set on both sides, since
        // addIceCandidate needs a remote description.
        viewer.addCandidate();
        camera.addCandidate();

        ArrayList<String> viewerEvents = new ArrayList<>();
        ArrayList<String> cameraEvents = new ArrayList<>();
        // The viewer gets two events in no fixed order, the channel opening and the video track,
        // so both are collected and checked by content.
        viewerEvents.add(viewer.events.poll(5, TimeUnit.SECONDS));
        viewerEvents.add(viewer.events.poll(5, TimeUnit.SECONDS));
        // The camera gets only the open event of the channel the viewer created.
        cameraEvents.add(camera.events.poll(5, TimeUnit.SECONDS));
        assertTrue(viewerEvents.toString(), viewerEvents.contains("open camera-1"));
        assertTrue(viewerEvents.toString(), viewerEvents.contains("track video"));
        assertEquals("open viewer-1", cameraEvents.get(0));
        assertEquals(PeerConnection.PeerConnectionState.CONNECTED, viewerPc.connectionState());

        assertTrue(AppUtils2.sendDataChannelMessage("get_stats", viewer.connection.getOpenDataChannel()));
        // The viewer's gathering notice goes out too when its channel opened first.
        String received = camera.events.poll(5, TimeUnit.SECONDS);
        if ("data ice_gathering_complete".equals(received)) received = camera.events.poll(5, TimeUnit.SECONDS);
        assertEquals("data get_stats", received);

        // Closing runs off the main thread; only the other side hears of the loss
        Executors.newSingleThreadExecutor().submit(() -> viewer.connection.closePeerConnection(true)).get();
        // The close was awaited through get() before this poll, so the camera's loss event is
        // expected within the timeout.
        assertEquals("lost null", camera.events.poll(5, TimeUnit.SECONDS));
        assertNull(viewer.events.poll(500, TimeUnit.MILLISECONDS));
        assertTrue(viewer.connection.isUnavailable());
    }
}

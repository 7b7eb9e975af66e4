// Stand-in for WebRTC (org.webrtc): makes peer connections, sources and tracks. Its codecs are
// those its video encoder and decoder factories name.
package org.webrtc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.audio.JavaAudioDeviceModule;

public class PeerConnectionFactory {
    private static volatile boolean initialized;

    public static class InitializationOptions {
        final Context applicationContext;
        final String fieldTrials;

        private InitializationOptions(Context applicationContext, String fieldTrials) {
            this.applicationContext = applicationContext;
            this.fieldTrials = fieldTrials;
        }

        public static Builder builder(Context applicationContext) {
            return new Builder(applicationContext);
        }

        public static class Builder {
            private final Context applicationContext;
            private String fieldTrials = "";

            Builder(Context applicationContext) {
                this.applicationContext = applicationContext;
            }

            public Builder setFieldTrials(String fieldTrials) {
                this.fieldTrials = fieldTrials;
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(applicationContext, fieldTrials);
            }
        }
    }

    public static class Options {}

    public static class Builder {
        private Options options;
        private JavaAudioDeviceModule audioDeviceModule;
        private VideoEncoderFactory videoEncoderFactory;
        private VideoDecoderFactory videoDecoderFactory;

        private Builder() {}

        public Builder setOptions(Options options) {
            this.options = options;
            return this;
        }

        public Builder setAudioDeviceModule(JavaAudioDeviceModule audioDeviceModule) {
            this.audioDeviceModule = audioDeviceModule;
            return this;
        }

        public Builder setVideoEncoderFactory(VideoEncoderFactory videoEncoderFactory) {
            this.videoEncoderFactory = videoEncoderFactory;
            return this;
        }

        public Builder setVideoDecoderFactory(VideoDecoderFactory videoDecoderFactory) {
            this.videoDecoderFactory = videoDecoderFactory;
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            if (!initialized) {
                throw new IllegalStateException("PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
            }
            return new PeerConnectionFactory(this);
        }
    }

    private long nativeFactory;
    private final VideoEncoderFactory encoderFactory;
    private final VideoDecoderFactory decoderFactory;

    /**
     * Only the encoder and decoder factories are kept; the options and audio device module set on
     * the builder are dropped, whereas WebRTC passes them to its native factory.
     */
    private PeerConnectionFactory(Builder builder) {
        this.encoderFactory = builder.videoEncoderFactory;
        this.decoderFactory = builder.videoDecoderFactory;
        this.nativeFactory = NativeObjects.add(this);
    }

    public static void initialize(InitializationOptions options) {
        if (options.applicationContext == null) {
            throw new IllegalArgumentException("applicationContext may not be null");
        }
        // The field trials string is ignored in this stub, while WebRTC applies it during
        // initialize.
        NetworkMonitorAutoDetect.setApplicationContext(options.applicationContext);
        initialized = true;
    }

    public static Builder builder() {
        return new Builder();
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig, PeerConnection.Observer observer) {
        checkPeerConnectionFactoryExists();
        if (observer == null) {
            return null;
        }
        return new PeerConnection(this, observer);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        checkPeerConnectionFactoryExists();
        // The constraints argument is ignored here; WebRTC passes them when creating the native
        // audio source.
        return new AudioSource(NativeObjects.add(new Object()));
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        checkPeerConnectionFactoryExists();
        // The source argument is ignored, so the track is not tied to it, unlike WebRTC, which
        // builds the track from the source's native handle.
        return new AudioTrack(MediaStreamTrack.create(id, MediaStreamTrack.AUDIO_TRACK_KIND));
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        checkPeerConnectionFactoryExists();
        return new VideoSource(NativeObjects.add(new Object()), isScreencast);
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        checkPeerConnectionFactoryExists();
        VideoTrack track = new VideoTrack(MediaStreamTrack.create(id, MediaStreamTrack.VIDEO_TRACK_KIND));
        source.tracks.add(track.track);
        return track;
    }

    public void dispose() {
        checkPeerConnectionFactoryExists();
        NativeObjects.remove(nativeFactory);
        nativeFactory = 0;
    }

    public long getNativePeerConnectionFactory() {
        return nativeFactory;
    }

    /** The codecs that offers and answers list: those the encoders and decoders support. */
    List<String> videoCodecNames() {
        List<String> names = new ArrayList<>();
        for (Object factory : new Object[] {encoderFactory, decoderFactory}) {
            VideoCodecInfo[] codecs = factory instanceof VideoEncoderFactory
                    ? ((VideoEncoderFactory) factory).getSupportedCodecs()
                    : factory instanceof VideoDecoderFactory ? ((VideoDecoderFactory) factory).getSupportedCodecs()
                    : new VideoCodecInfo[0];
            for (VideoCodecInfo codec : codecs) {
                if (!names.contains(codec.name)) {
                    names.add(codec.name);
                }
            }
        }
        return names;
    }

    private void checkPeerConnectionFactoryExists() {
        if (nativeFactory == 0) {
            throw new IllegalStateException("PeerConnectionFactory has been disposed.");
        }
    }
}

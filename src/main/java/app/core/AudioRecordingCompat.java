/*
 * Stateless static helpers, each forwarding to one platform call. Five of them read fields of an
 * AudioRecordingConfiguration, and one sets endpoint identification on SSLParameters, so they can
 * be called in any order.
 */
package app.core;

import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioRecordingConfiguration;

import javax.net.ssl.SSLParameters;

public abstract class AudioRecordingCompat {
    public static void setHttpsEndpointIdentification(SSLParameters sslParameters) {
        // With HTTPS set, the TLS handshake checks that the server certificate matches the host
        // name being connected to.
        sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
    }

    public static AudioFormat getClientFormat(AudioRecordingConfiguration audioRecordingConfiguration) {
        // The client format is what the recording app asked for, while getFormat gives the format
        // of the device side.
        return audioRecordingConfiguration.getClientFormat();
    }

    public static int getClientAudioSessionId(AudioRecordingConfiguration audioRecordingConfiguration) {
        return audioRecordingConfiguration.getClientAudioSessionId();
    }

    public static AudioFormat getFormat(AudioRecordingConfiguration audioRecordingConfiguration) {
        return audioRecordingConfiguration.getFormat();
    }

    public static int getClientAudioSource(AudioRecordingConfiguration audioRecordingConfiguration) {
        return audioRecordingConfiguration.getClientAudioSource();
    }

    public static AudioDeviceInfo getAudioDevice(AudioRecordingConfiguration audioRecordingConfiguration) {
        return audioRecordingConfiguration.getAudioDevice();
    }
}

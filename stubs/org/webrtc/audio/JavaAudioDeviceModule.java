// Stand-in for WebRTC (org.webrtc.audio): the audio device module. It keeps the settings it was
// built with and the microphone mute; it records and plays nothing.
package org.webrtc.audio;

import android.content.Context;

/**
 * Remembers only a microphone mute flag; unlike WebRTC's module, it records and plays no sound.
 */
public class JavaAudioDeviceModule {
    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * These defaults are fixed here, while WebRTC reads the device's native sample rate and
         * hardware effect support.
         */
        private int inputSampleRate = 48000;
        private int outputSampleRate = 48000;
        private boolean useHardwareAcousticEchoCanceler = true;
        private boolean useHardwareNoiseSuppressor = true;
        private boolean useStereoInput;
        private boolean useStereoOutput;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setSampleRate(int sampleRate) {
            this.inputSampleRate = sampleRate;
            this.outputSampleRate = sampleRate;
            return this;
        }

        public Builder setInputSampleRate(int inputSampleRate) {
            this.inputSampleRate = inputSampleRate;
            return this;
        }

        public Builder setOutputSampleRate(int outputSampleRate) {
            this.outputSampleRate = outputSampleRate;
            return this;
        }

        public Builder setUseHardwareAcousticEchoCanceler(boolean useHardwareAcousticEchoCanceler) {
            this.useHardwareAcousticEchoCanceler = useHardwareAcousticEchoCanceler;
            return this;
        }

        public Builder setUseHardwareNoiseSuppressor(boolean useHardwareNoiseSuppressor) {
            this.useHardwareNoiseSuppressor = useHardwareNoiseSuppressor;
            return this;
        }

        public Builder setUseStereoInput(boolean useStereoInput) {
            this.useStereoInput = useStereoInput;
            return this;
        }

        public Builder setUseStereoOutput(boolean useStereoOutput) {
            this.useStereoOutput = useStereoOutput;
            return this;
        }

        /**
         * No builder setting reaches the module made here, unlike WebRTC, which passes them all
         * on.
         */
        public JavaAudioDeviceModule createAudioDeviceModule() {
            if (context == null) {
                throw new IllegalArgumentException("context may not be null");
            }
            return new JavaAudioDeviceModule();
        }
    }

    private volatile boolean microphoneMute;
    private volatile boolean released;

    private JavaAudioDeviceModule() {}

    public void setMicrophoneMute(boolean mute) {
        if (!released) {
            microphoneMute = mute;
        }
    }

    public void release() {
        released = true;
    }
}

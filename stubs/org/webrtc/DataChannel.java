// Stand-in for WebRTC (org.webrtc): a data channel between two peer connections of this process.
// What one end sends reaches the other end's observer; messages that arrive before an observer is
// registered wait for it, as in WebRTC.
package org.webrtc;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class DataChannel {
    /**
     * Only negotiated and id are kept; WebRTC's Init also has ordered, maxRetransmitTimeMs,
     * maxRetransmits and protocol, which this stub cannot take.
     */
    public static class Init {
        public boolean negotiated;
        public int id = -1;
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State { CONNECTING, OPEN, CLOSING, CLOSED }

    /** What the native channel holds; every Java object made from its handle shares it. */
    static final class Native {
        final String label;
        final int id;
        State state = State.CONNECTING;
        Observer observer;
        Native remote;
        final List<Buffer> received = new ArrayList<>();
        long messagesSent, bytesSent, messagesReceived, bytesReceived;

        Native(String label, int id) {
            this.label = label;
            this.id = id;
        }

        /** Called holding the lock; the observer hears of it on the signaling thread. */
        void setState(State newState) {
            if (state == newState) {
                return;
            }
            state = newState;
            Observer current = observer;
            if (current != null) {
                NativeObjects.post(current::onStateChange);
            }
        }

        void deliver(Buffer buffer) {
            messagesReceived++;
            bytesReceived += buffer.data.remaining();
            Observer current = observer;
            if (current != null) {
                NativeObjects.post(() -> current.onMessage(buffer));
            } else {
                received.add(buffer);
            }
        }

        void close() {
            if (state == State.CLOSED) {
                return;
            }
            setState(State.CLOSING);
            setState(State.CLOSED);
            Native other = remote;
            remote = null;
            if (other != null) {
                other.remote = null;
                other.close();
            }
        }
    }

    private long nativeDataChannel;

    public DataChannel(long nativeDataChannel) {
        this.nativeDataChannel = nativeDataChannel;
    }

    static long create(String label, int id) {
        return NativeObjects.add(new Native(label, id));
    }

    Native channel() {
        checkDataChannelExists();
        return NativeObjects.get(nativeDataChannel, Native.class);
    }

    public void registerObserver(Observer observer) {
        synchronized (NativeObjects.LOCK) {
            Native channel = channel();
            channel.observer = observer;
            for (Buffer buffer : channel.received) {
                NativeObjects.post(() -> observer.onMessage(buffer));
            }
            channel.received.clear();
        }
    }

    public void unregisterObserver() {
        synchronized (NativeObjects.LOCK) {
            channel().observer = null;
        }
    }

    public String label() {
        return channel().label;
    }

    public State state() {
        synchronized (NativeObjects.LOCK) {
            return channel().state;
        }
    }

    public void close() {
        synchronized (NativeObjects.LOCK) {
            channel().close();
        }
    }

    /** Sends a copy of the buffer's remaining bytes; false unless the channel is open. */
    public boolean send(Buffer buffer) {
        synchronized (NativeObjects.LOCK) {
            Native channel = channel();
            if (channel.state != State.OPEN || channel.remote == null) {
                return false;
            }
            // The copy reads through a duplicate, so the caller's buffer keeps its position, where
            // WebRTC's send reads the bytes with get, which moves the position to the limit.
            ByteBuffer copy = ByteBuffer.allocateDirect(buffer.data.remaining());
            copy.put(buffer.data.duplicate());
            copy.flip();
            channel.messagesSent++;
            channel.bytesSent += copy.remaining();
            channel.remote.deliver(new Buffer(copy, buffer.binary));
            return true;
        }
    }

    public void dispose() {
        checkDataChannelExists();
        nativeDataChannel = 0;
    }

    long getNativeDataChannel() {
        return nativeDataChannel;
    }

    private void checkDataChannelExists() {
        if (nativeDataChannel == 0) {
            throw new IllegalStateException("DataChannel has been disposed.");
        }
    }
}

package org.webrtc;

public class MyDataChannel extends DataChannel {
    private static final String TAG = "[MyDataChannel]";

    private boolean closed = false;
    private boolean disposed = false;

    public MyDataChannel(DataChannel dataChannel) {
        super(dataChannel.getNativeDataChannel());
    }

    @Override
    public void close() {
        closed = true;
        super.close();
    }

    @Override
    public void dispose() {
        // Repeat calls return early, so the base dispose runs at most once.
        if (disposed) {
            return;
        }

        this.closed = true;
        this.disposed = true;
        super.dispose();
    }

    @Override
    public State state() {
        // A disposed channel reads CLOSED. Otherwise CLOSING from the base is passed through even
        // after close(), so a close in progress stays visible. Any other state reads CLOSED once closed.
        if (disposed) {
            return State.CLOSED;
        }

        if (super.state() == State.CLOSING) {
            return super.state();
        }

        if (isClosed()) {
            return State.CLOSED;
        }

        return super.state();
    }

    @Override
    public long getNativeDataChannel() {
        return super.getNativeDataChannel();
    }

    @Override
    public boolean send(Buffer buffer) {
        if (isClosed()) {
            return false;
        }

        return super.send(buffer);
    }

    public boolean isClosed() {
        return closed || getNativeDataChannel() == 0;
    }
}

package app.core;

/** A screen that shows the errors of the signaling connection (MainTask kind 3). */
public interface SignalingErrorListener {
}

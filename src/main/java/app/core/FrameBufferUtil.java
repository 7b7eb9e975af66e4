/*
 * Returns 0 as the format for any video frame buffer.
 */
package app.core;

import org.webrtc.VideoFrame;

public abstract class FrameBufferUtil {
  public static int getBufferFormat(VideoFrame.Buffer buffer) {
    return 0;
  }
}

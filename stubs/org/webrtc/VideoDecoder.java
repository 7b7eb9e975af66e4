// Stand-in for WebRTC (org.webrtc): a video decoder. The stand-in decodes nothing, so it makes
// none and asks nothing of one.
package org.webrtc;

public interface VideoDecoder {}

// Stand-in for ExoPlayer's TimestampAdjuster (ExoPlayer is not served here), for the copy
// PacketSeekMap (the TS and PS seekers), whose timestamp seekers hold it to turn the stream's clock
// references into media time. The copies call none of its methods.
package app.core;

public interface StreamSource {
}

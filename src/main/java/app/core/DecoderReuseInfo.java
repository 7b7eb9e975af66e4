package app.core;

/** Whether a decoder could be kept when the format changed, and why not (discardReasons). */
public final class DecoderReuseInfo {
    public final String decoderName;
    public final AudioFormat2 oldFormat;
    public final AudioFormat2 newFormat;
    public final int result;
    public final int discardReasons;

    public DecoderReuseInfo(String decoderName, AudioFormat2 oldFormat, AudioFormat2 newFormat, int result, int discardReasons) {
        this.decoderName = decoderName;
        this.oldFormat = oldFormat;
        this.newFormat = newFormat;
        this.result = result;
        this.discardReasons = discardReasons;
    }
}

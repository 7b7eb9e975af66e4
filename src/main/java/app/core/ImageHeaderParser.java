package app.core;

import java.io.IOException;

/**
 * Reads an image's EXIF orientation with one of Glide's header parsers, from the data this reader
 * holds (Glide's ImageHeaderParserUtils keeps its own reader private). Returns the parser's
 * orientation, or ImageHeaderParser.UNKNOWN_ORIENTATION.
 */
public interface ImageHeaderParser {
    int decodeStream(com.bumptech.glide.load.ImageHeaderParser parser) throws IOException;
}

/*
 * Single-method hook that turns a Request2 into a MediaCodecWrapper and may fail with IOException.
 */
package app.core;

import java.io.IOException;

public interface CallInterceptor {
    MediaCodecWrapper intercept(Request2 request2) throws IOException;
}

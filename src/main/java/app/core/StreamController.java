/*
 * Declares operations over an OkHttp exchange: a Sink for a request body, a Source and size for a
 * response, header reading, flushing, cancelling and releasing.
 */
package app.core;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealConnection;
import okio.Sink;
import okio.Source;

public interface StreamController {

    RealConnection getOutput();

    void release();

    Source open(Response response);

    Response.Builder query(boolean bool);

    Sink prepare(Request request, long length);

    void cancel();

    long getSize(Response response);

    void attach(Request request);

    void flush();
}

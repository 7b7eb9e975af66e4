package app.core;

/**
 * Operations on one request/response stream. Sizes and lengths are longs.
 */
public interface StreamController {

    RealConnection getOutput();

    void release();

    Response2 open(Response response);

    Status2 query(boolean bool);

    Result2 prepare(Request3 request, long length);

    void cancel();

    long getSize(Response response);

    void attach(Request3 request);

    void flush();
}

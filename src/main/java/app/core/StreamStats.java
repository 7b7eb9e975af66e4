/*
 * Plain mutable holder of stream session fields; the boxed numbers may be null until set.
 */
package app.core;

public final class StreamStats {
    public Object payload;
    public Object extra;
    public String sessionId;
    public Object value;
    public Long startTime;
    public Long endTime;
    public Integer count;
}

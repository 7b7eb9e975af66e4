package app.core;

/** Work that processes an input (none when run by ActionRunner 7). */
public interface Worker2 {
    void process(Object input);
}

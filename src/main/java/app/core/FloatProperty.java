package app.core;

import java.util.HashMap;

/**
 * Base of two kinds of object. Made with a kind, it is a map of instances made on first use: get
 * gives the instance of a key, made once by create. Made with an output, it reads tagged payloads
 * into that output.
 */
public abstract class FloatProperty {
    public final int kind;
    public final Object output;
    private final HashMap instances = new HashMap();

    public FloatProperty(int kind) {
        this.kind = kind;
        this.output = null;
    }

    public FloatProperty(Object output) {
        this.kind = 0;
        this.output = output;
    }

    /** Makes the instance of a key; a map of instances overrides it. */
    public Object create(Object key) {
        throw new UnsupportedOperationException();
    }

    /**
     * Reads a tag's header from data; false when the tag's payload is to be skipped. Readers made
     * with an output override it; a map of instances reads no tags.
     */
    public boolean readHeader(ExtractorInput data) throws ParseException2 {
        throw new UnsupportedOperationException();
    }

    /** Reads a tag's payload, played at timeUs, into the output; true when a sample was written. */
    public boolean readPayload(long timeUs, ExtractorInput data) throws ParseException2 {
        throw new UnsupportedOperationException();
    }

    public final Object get(Object key) {
        synchronized (instances) {
            if (instances.containsKey(key)) {
                return instances.get(key);
            }
            Object instance = create(key);
            instances.put(key, instance);
            return instance;
        }
    }
}

package app.core;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The attributes of a node in the app's HTML tree copy, in insertion order. Keys made by
 * internalKey hold the node's own data (such as its base URI) and are never written out as HTML.
 */
public final class PropertyMap implements Cloneable {
    private static final char INTERNAL_PREFIX = '/';

    private ArrayList<String> keys = new ArrayList<>();
    private ArrayList<String> values = new ArrayList<>();

    public static String internalKey(String key) {
        return INTERNAL_PREFIX + key;
    }

    public int indexOfKey(String key) {
        return keys.indexOf(key);
    }

    /** The value under key, "" when there is none. */
    public String get(String key) {
        int index = indexOfKey(key);
        return index == -1 || values.get(index) == null ? "" : values.get(index);
    }

    public PropertyMap put(String key, String value) {
        int index = indexOfKey(key);
        if (index == -1) {
            keys.add(key);
            values.add(value);
        } else {
            values.set(index, value);
        }
        return this;
    }

    /** Writes each non-internal attribute as ` key="value"`, escaping &, " and <. */
    public void html(Appendable accum, OutputSettings out) throws IOException {
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (key.charAt(0) == INTERNAL_PREFIX) {
                continue;
            }
            accum.append(' ').append(key).append("=\"");
            String value = values.get(i) == null ? "" : values.get(i);
            for (int c = 0; c < value.length(); c++) {
                char ch = value.charAt(c);
                if (ch == '&') {
                    accum.append("&amp;");
                } else if (ch == '"') {
                    accum.append("&quot;");
                } else if (ch == '<') {
                    accum.append("&lt;");
                } else {
                    accum.append(ch);
                }
            }
            accum.append('"');
        }
    }

    @Override
    public PropertyMap clone() {
        PropertyMap clone;
        try {
            clone = (PropertyMap) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
        clone.keys = new ArrayList<>(keys);
        clone.values = new ArrayList<>(values);
        return clone;
    }
}

/*
 * A leaf node whose value holds either a single string, stored under the node's tag name, or a
 * PropertyMap of attributes. Reading the tag-name key is answered from the plain string. Writing
 * any other key, or a lookup that needs the map, first turns the string into a map entry under
 * that key. Copies clone the map, and the node has no children.
 */
package app.core;

import java.util.List;

public abstract class ValueNode extends NodeItem {
    public Object value;

    @Override
    public final boolean hasAttributes() {
        return value instanceof PropertyMap;
    }

    @Override
    public final PropertyMap ensureAttributes() {
        ensureMap();
        return (PropertyMap) value;
    }

    /** The node's name, under which a single-string value is stored. */
    public final String getKey() {
        return tagName();
    }

    public final String getText() {
        return getTextFor(getKey());
    }

    @Override
    public final String baseUri() {
        NodeItem nodeItem = parentNode;
        return nodeItem != null ? nodeItem.baseUri() : "";
    }

    @Override
    public final String getTextFor(String str) {
        if (!(value instanceof PropertyMap)) {
            // With no map, only the tag-name key matches. For example, value "abc" with tag "p"
            // gives "abc" for "p" and "" for any other key.
            return getKey().equals(str) ? (String) value : "";
        }
        return super.getTextFor(str);
    }

    @Override
    public final void putText(String str, String str2) {
        if (!(this.value instanceof PropertyMap) && str.equals(getKey())) {
            value = str2;
        } else {
            ensureMap();
            super.putText(str, str2);
        }
    }

    public final void ensureMap() {
        Object obj = this.value;
        if (!(obj instanceof PropertyMap)) {
            PropertyMap propertyMap = new PropertyMap();
            this.value = propertyMap;
            if (obj != null) {
                // A null value becomes an empty map, and an existing string is kept under the tag
                // name so its text is not lost.
                propertyMap.put(getKey(), (String) obj);
            }
        }
    }

    // Always looks up the "version" key; the argument is not used.
    @Override
    public final boolean hasVersionKey(String str) {
        ensureMap();
        return super.hasVersionKey("version");
    }

    @Override
    public final String lookupString(String str) {
        ensureMap();
        return super.lookupString(str);
    }

    @Override
    public final NodeItem copy(NodeItem nodeItem) {
        ValueNode valueNode = (ValueNode) super.copy(nodeItem);
        Object obj = this.value;
        if (obj instanceof PropertyMap) {
            // The map is cloned so that attribute changes on the copy do not reach this node; a
            // string value needs no clone because strings are immutable.
            valueNode.value = ((PropertyMap) obj).clone();
        }
        return valueNode;
    }

    @Override
    public final NodeItem empty() {
        return this;
    }

    @Override
    public final List childNodes() {
        return EMPTY_NODES;
    }

    @Override
    public final int childNodeSize() {
        return 0;
    }
}

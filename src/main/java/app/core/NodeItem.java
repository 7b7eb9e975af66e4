package app.core;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.jsoup.internal.StringUtil;

/**
 * A node of the app's HTML tree copy (Element and the value nodes extend it): its name, and how it
 * writes its opening part (head) and closing part (tail) as HTML.
 */
public abstract class NodeItem implements Cloneable {
    /** The shared child list of nodes that have none yet; never modified. */
    public static final List EMPTY_NODES = Collections.emptyList();

    public NodeItem parentNode;
    /** This node's position in its parent's child list. */
    public int siblingIndex;

    /** The node's name: the tag name of an element, "#text" for text. */
    public abstract String tagName();

    public abstract void outerHtmlHead(Appendable accum, int depth, OutputSettings out) throws IOException;

    public abstract void outerHtmlTail(Appendable accum, int depth, OutputSettings out) throws IOException;

    public abstract boolean hasAttributes();

    /** The node's attributes, made on first use. */
    public abstract PropertyMap ensureAttributes();

    public abstract String baseUri();

    /** The node's own child list, made on first use. */
    public abstract List childNodes();

    public abstract int childNodeSize();

    public abstract NodeItem empty();

    /** The attribute's value, "" when absent; an "abs:" prefix asks for it as an absolute URL. */
    public String getTextFor(String key) {
        if (!hasAttributes()) {
            return "";
        }
        String value = ensureAttributes().get(key);
        if (value.length() > 0) {
            return value;
        }
        return key.startsWith("abs:") ? lookupString(key.substring(4)) : "";
    }

    public void putText(String key, String value) {
        ensureAttributes().put(key, value);
    }

    public boolean hasVersionKey(String key) {
        return hasAttributes() && ensureAttributes().indexOfKey(key) != -1;
    }

    /** The attribute's value resolved against baseUri(), "" when absent or unresolvable. */
    public String lookupString(String key) {
        if (!hasAttributes() || ensureAttributes().indexOfKey(key) == -1) {
            return "";
        }
        return StringUtil.resolve(baseUri(), getTextFor(key));
    }

    public final NodeItem childNode(int index) {
        return (NodeItem) childNodes().get(index);
    }

    public NodeItem parentElement() {
        return parentNode;
    }

    public NodeItem root() {
        NodeItem node = this;
        while (node.parentNode != null) {
            node = node.parentNode;
        }
        return node;
    }

    public final NodeItem nextSibling() {
        if (parentNode == null) {
            return null;
        }
        List siblings = parentNode.childNodes();
        int index = siblingIndex + 1;
        return siblings.size() > index ? (NodeItem) siblings.get(index) : null;
    }

    public final void removeChild(NodeItem child) {
        List children = childNodes();
        children.remove(child.siblingIndex);
        for (int i = child.siblingIndex; i < children.size(); i++) {
            ((NodeItem) children.get(i)).siblingIndex = i;
        }
        child.parentNode = null;
    }

    /** A shallow copy placed under parent (null for an orphan); children are not copied here. */
    public NodeItem copy(NodeItem parent) {
        NodeItem clone;
        try {
            clone = (NodeItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
        clone.parentNode = parent;
        clone.siblingIndex = parent == null ? 0 : siblingIndex;
        return clone;
    }

    /** A deep copy with no parent. */
    public NodeItem cloneNode() {
        NodeItem thisClone = copy(null);
        LinkedList<NodeItem> toProcess = new LinkedList<>();
        toProcess.add(thisClone);
        while (!toProcess.isEmpty()) {
            NodeItem parent = toProcess.remove();
            List children = parent.childNodes();
            for (int i = 0; i < parent.childNodeSize(); i++) {
                NodeItem childClone = ((NodeItem) children.get(i)).copy(parent);
                children.set(i, childClone);
                toProcess.add(childClone);
            }
        }
        return thisClone;
    }

    public final void indent(Appendable accum, int depth, OutputSettings out) throws IOException {
        accum.append('\n').append(StringUtil.padding(depth * out.indentAmount));
    }

    /** This node and its descendants as HTML. */
    public final String outerHtml() {
        StringBuilder accum = StringUtil.borrowBuilder();
        NodeTraversal.traverse(new ProxyHandler(accum, new OutputSettings()), this);
        return StringUtil.releaseBuilder(accum);
    }
}

/*
 * Represents an element node in a tree. It holds its tag, an attribute map created on demand, and
 * a child list that starts as a shared empty list and is swapped for a list it owns on first
 * write. Text comes out in several forms: normalised, whole-tree, own and content text. Sibling
 * queries share a child-element list held in a weak cache. Serialisation is split between
 * outerHtmlHead and outerHtmlTail, which must agree on when a closing tag is written. The base URI
 * is stored as an internal attribute and looked up through ancestors.
 */
package app.core;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.jsoup.helper.Validate;
import org.jsoup.internal.StringUtil;
import org.jsoup.parser.ParseSettings;
import org.jsoup.parser.Tag;

public class Element extends NodeItem {
    public Tag tag;
    public List childNodes;
    /**
     * Holds the list built by childElementsList; the garbage collector may clear it, and the list
     * is then rebuilt on demand.
     */
    public WeakReference childrenCache;
    public PropertyMap attributes;
    public static final List EMPTY_CHILDREN = Collections.emptyList();
    public static final String BASE_URI_KEY;

    static {
        Pattern.compile("\\s+");
        // The base URI is kept among the attributes under this internal key rather than as a
        // field.
        BASE_URI_KEY = PropertyMap.internalKey("baseUri");
    }

    public Element(Tag tag, String baseUri, PropertyMap attributes) {
        Validate.notNull(tag);
        // Starts with the shared empty list; childNodes() replaces it before any child is added,
        // so the shared constant is never written to.
        childNodes = NodeItem.EMPTY_NODES;
        this.attributes = attributes;
        this.tag = tag;
        // With a null base URI, no attribute map is forced into existence, so attributes may
        // remain null.
        if (baseUri != null) {
            setBaseUri(baseUri);
        }
    }

    /**
     * Appends a text node's whole text unchanged and a br element as a newline; other node types
     * add nothing.
     */
    public static void appendNodeText(final NodeItem node, final StringBuilder accum) {
        if (node instanceof TextNode) {
            accum.append(((TextNode)node).getWholeText());
        }
        else if (node instanceof Element && ((Element)node).tag.normalName().equals("br")) {
            accum.append("\n");
        }
    }

    public static void appendNormalisedText(final StringBuilder accum, final TextNode textNode) {
        final String text = textNode.getWholeText();
        NodeItem parent = textNode.parentNode;
        final boolean preserve = parent instanceof Element;
        boolean preserveWhitespace = false;
        if (preserve) {
            // looks at no more than six ancestors for a whitespace-preserving tag
            Element parentElement = (Element)parent;
            int depth = 0;
            do {
                if (parentElement.tag.preserveWhitespace()) {
                    preserveWhitespace = true;
                    break;
                }
                parentElement = (Element)parentElement.parentNode;
            } while (++depth < 6 && parentElement != null);
        }
        // CDATA nodes and text under a whitespace-preserving ancestor are appended verbatim;
        // otherwise runs of whitespace are collapsed, taking into account whether the buffer
        // already ends in whitespace.
        if (!preserveWhitespace && !(textNode instanceof CDataNode)) {
            StringUtil.appendNormalisedWhitespace(accum, text, TextNode.lastCharIsWhitespace(accum));
        }
        else {
            accum.append(text);
        }
    }

    /**
     * Only direct children are visited. For example, children "a", <br>, "b" give "a b", because
     * the br adds one space unless the buffer already ends in whitespace; the result is trimmed.
     */
    public final String text() {
        final StringBuilder accum = StringUtil.borrowBuilder();
        for (int i = 0; i < childNodeSize(); ++i) {
            final NodeItem child = (NodeItem)childNodes.get(i);
            if (child instanceof TextNode) {
                appendNormalisedText(accum, (TextNode)child);
            }
            else if (child instanceof Element && ((Element)child).tag.normalName().equals("br")) {
                if (!TextNode.lastCharIsWhitespace(accum)) {
                    accum.append(" ");
                }
            }
        }
        return StringUtil.releaseBuilder(accum).trim();
    }

    public final Element previousElementSibling() {
        final NodeItem parent = this.parentNode;
        if (parent == null) {
            return null;
        }
        // Searches by identity among element siblings only. If this element is first, or is not
        // found, search stays 0 and null is returned.
        List<Element> siblings = ((Element)parent).childElementsList();
        int size = siblings.size();
        int index = 0;
        int search = 0;
        while (index < size) {
            if (siblings.get(index) == this) {
                search = index;
                break;
            }
            ++index;
        }
        if (search > 0) {
            return (Element)siblings.get(search - 1);
        }
        return null;
    }

    public final boolean shouldIndent(OutputSettings outputSettings) {
        // Indents when pretty-printing and this tag or its parent formats as a block, except when
        // this is an inline tag under a block (or no) parent and a previous sibling node exists.
        return outputSettings.prettyPrint
                && (tag.formatAsBlock() || (parentNode != null && ((Element)parentNode).tag.formatAsBlock()))
                && !(!tag.isBlock() && (parentNode == null || ((Element)parentNode).tag.isBlock())
                        && (parentNode != null && siblingIndex > 0 ? (NodeItem)parentNode.childNodes().get(siblingIndex - 1) : null) != null);
    }

    public final LineList siblingElements() {
        final NodeItem parent = this.parentNode;
        if (parent == null) {
            return new LineList(0);
        }
        final List<Element> originalList = ((Element)parent).childElementsList();
        // Capacity is one less than the sibling count because this element is left out by
        // identity.
        final LineList newList = new LineList(originalList.size() - 1);
        for (final Element element : originalList) {
            if (element != this) {
                newList.add(element);
            }
        }
        return newList;
    }

    @Override
    public final PropertyMap ensureAttributes() {
        if (attributes == null) {
            attributes = new PropertyMap();
        }
        return attributes;
    }

    public final String wholeText() {
        final StringBuilder accum = StringUtil.borrowBuilder();
        // Walks the whole subtree with a traversal action that appends to accum; the collected
        // text is trimmed.
        NodeTraversal.traverse(new ActionHolder(14, this, accum), this);
        return StringUtil.releaseBuilder(accum).trim();
    }

    /**
     * Unlike text(), whitespace is neither normalised nor trimmed, and br becomes a newline
     * instead of a space.
     */
    public final String ownText() {
        final StringBuilder sb = StringUtil.borrowBuilder();
        for (int size = childNodeSize(), i = 0; i < size; ++i) {
            final NodeItem node = (NodeItem)childNodes.get(i);
            appendNodeText(node, sb);
        }
        return StringUtil.releaseBuilder(sb);
    }

    @Override
    public final String baseUri() {
        final String baseUriKey = BASE_URI_KEY;
        Element el = this;
        while (el != null) {
            PropertyMap attrs = el.attributes;
            // Walks from this element up through its ancestors and returns the first stored base
            // URI; if no ancestor has one, an empty string is returned.
            if (attrs != null && attrs.indexOfKey(baseUriKey) != -1) {
                return el.attributes.get(baseUriKey);
            }
            el = (Element)el.parentNode;
        }
        return "";
    }

    @Override
    public final NodeItem copy(final NodeItem parent) {
        final Element clone = (Element)super.copy(parent);
        // The clone gets its own attribute map, so later attribute edits on either element do not
        // affect the other.
        clone.attributes = ((attributes != null) ? attributes.clone() : null);
        // A fresh list owned by the clone is filled from this element's child list, so the two
        // child lists can change separately.
        final InvalidatingList nodes = new InvalidatingList(clone, childNodes.size());
        clone.childNodes = nodes;
        nodes.addAll(childNodes);
        return clone;
    }

    @Override
    public final List childNodes() {
        if (childNodes == NodeItem.EMPTY_NODES) {
            childNodes = new InvalidatingList(this, 4);
        }
        return childNodes;
    }

    @Override
    public String tagName() {
        return tag.getName();
    }

    @Override
    public void outerHtmlHead(final Appendable accum, final int depth, final OutputSettings out) throws IOException {
        if (shouldIndent(out)) {
            // When writing into a StringBuilder that is still empty, indentation is skipped so
            // output does not begin with a line break.
            if (accum instanceof StringBuilder) {
                if (((StringBuilder)accum).length() > 0) {
                    indent(accum, depth, out);
                }
            }
            else {
                indent(accum, depth, out);
            }
        }
        accum.append('<').append(tag.getName());
        if (attributes != null) {
            attributes.html(accum, out);
        }
        // A childless element whose tag is empty or self-closing gets no separate closing tag: ">"
        // when syntax is 1 and the tag is empty, otherwise " />". outerHtmlTail checks the same
        // condition.
        if (childNodes.isEmpty() && (tag.isEmpty() || tag.isSelfClosing())) {
            if (out.syntax == 1 && tag.isEmpty()) {
                accum.append('>');
            }
            else {
                accum.append(" />");
            }
        }
        else {
            accum.append('>');
        }
    }

    @Override
    public void outerHtmlTail(final Appendable accum, final int depth, final OutputSettings out) throws IOException {
        // Must stay in step with the head's condition, or a void tag would receive a stray closing
        // tag.
        if (childNodes.isEmpty() && (tag.isEmpty() || tag.isSelfClosing())) {
            return;
        }
        // Indentation before a closing tag is added only for block-formatted tags that have
        // children.
        if (out.prettyPrint && !childNodes.isEmpty() && tag.formatAsBlock()) {
            indent(accum, depth, out);
        }
        accum.append("</").append(tag.getName()).append('>');
    }

    public final void appendChild(final NodeItem child) {
        // A node is first detached from any previous parent, so it is never listed under two
        // parents.
        final NodeItem parent = child.parentNode;
        if (parent != null) {
            parent.removeChild(child);
        }
        child.parentNode = this;
        // Ensures the owned list exists, so the add below never goes into the shared empty list.
        childNodes();
        this.childNodes.add(child);
        // The new child is last, so its index is size minus one; for example, a third child gets
        // index 2.
        child.siblingIndex = this.childNodes.size() - 1;
    }

    public final Element appendElement(final String tagName) {
        // The new element inherits the base URI resolved through this element's ancestors.
        final Element child = new Element(Tag.valueOf(tagName, ParseSettings.htmlDefault), baseUri(), null);
        appendChild(child);
        return child;
    }

    public final List childElementsList() {
        if (childNodeSize() == 0) {
            // Returns the shared immutable empty list; callers must not add to it.
            return Element.EMPTY_CHILDREN;
        }
        List<Element> children = null;
        if (childrenCache != null) {
            children = (List<Element>)childrenCache.get();
        }
        // A cached list is returned as-is, so every caller shares the same list object.
        if (children != null) {
            return children;
        }
        final int size = childNodes.size();
        children = (List<Element>)new ArrayList(size);
        for (int i = 0; i < size; ++i) {
            final NodeItem node = (NodeItem)childNodes.get(i);
            if (node instanceof Element) {
                children.add((Element)node);
            }
        }
        childrenCache = new WeakReference(children);
        return children;
    }

    /**
     * Recurses into child elements and collects data, comment and CDATA content; other child node
     * types add nothing.
     */
    public final String textContent() {
        final StringBuilder sb = StringUtil.borrowBuilder();
        for (final NodeItem child : (List<NodeItem>)childNodes) {
            if (child instanceof DataNode) {
                sb.append(((DataNode)child).getData());
            }
            else if (child instanceof CommentNode) {
                sb.append(((CommentNode)child).getData());
            }
            else if (child instanceof Element) {
                sb.append(((Element)child).textContent());
            }
            else if (child instanceof CDataNode) {
                sb.append(((CDataNode)child).getWholeText());
            }
        }
        return StringUtil.releaseBuilder(sb);
    }

    /**
     * Returns 0 both for the first element sibling and when there is no parent.
     */
    public final int elementSiblingIndex() {
        final Element parent = (Element)this.parentNode;
        int index = 0;
        if (parent == null) {
            return 0;
        }
        final List siblings = parent.childElementsList();
        final int size = siblings.size();
        for (int i = 0; i < size; ++i) {
            if (siblings.get(i) == this) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public final int childNodeSize() {
        return childNodes.size();
    }

    @Override
    public NodeItem cloneNode() {
        return this.cloneElement();
    }

    @Override
    public Object clone() {
        return cloneElement();
    }

    @Override
    public final boolean hasAttributes() {
        return attributes != null;
    }

    @Override
    public final NodeItem parentElement() {
        return (Element)this.parentNode;
    }

    @Override
    public final NodeItem root() {
        return (Element)super.root();
    }

    public final LineList elementsList() {
        return new LineList(this.childElementsList());
    }

    public Element cloneElement() {
        final Element clone = (Element)super.cloneNode();
        return clone;
    }

    @Override
    public final NodeItem empty() {
        childNodes.clear();
        return this;
    }

    public final void setBaseUri(final String baseUri) {
        // Creates the attribute map first if the element has none yet.
        ensureAttributes().put(BASE_URI_KEY, baseUri);
    }
}

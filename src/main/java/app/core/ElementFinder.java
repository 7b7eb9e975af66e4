package app.core;

/** Finds the first element of a subtree that an evaluator matches. */
public final class ElementFinder {
    public final RootContext evaluator;

    public ElementFinder(RootContext evaluator) {
        this.evaluator = evaluator;
    }

    /**
     * The first element, in document order, of the subtree that starts at start (start included)
     * that the evaluator matches under root; null when none does.
     */
    public Element find(Element root, Element start) {
        if (evaluator.matches(root, start)) {
            return start;
        }
        for (int i = 0; i < start.childNodeSize(); i++) {
            NodeItem child = start.childNode(i);
            if (child instanceof Element) {
                Element found = find(root, (Element) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

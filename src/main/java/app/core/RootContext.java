package app.core;

/**
 * A selector's test on one element of a parsed document: the base that the combining and
 * structural evaluators build on.
 */
public abstract class RootContext {

    /**
     * Whether element, under the document root, matches this evaluator.
     */
    public abstract boolean matches(Element root, Element element);
}

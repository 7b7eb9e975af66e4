package app.core;

/** An evaluator that tests an element through another evaluator (":has" and the like). */
public abstract class SelectorEvaluator extends RootContext {
    public RootContext evaluator;
}

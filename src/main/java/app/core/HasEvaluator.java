package app.core;

/**
 * Evaluator for ":has" query
 */
public final class HasEvaluator extends SelectorEvaluator {
	public final ElementFinder collector;

	/**
	 * Creates a new evaluator for the supplied query.
	 *
	 * @param evaluator query to evaluate descendants against
	 */
	public HasEvaluator(RootContext evaluator) {
		this.evaluator = evaluator;
		collector = new ElementFinder(evaluator);
	}

	@Override
	public final boolean matches(Element root, Element element) {
		// Only element children are tried, each as a search start from this element. The first hit
		// returns true, and an element with no element children never matches.
		for (int i = 0; i < element.childNodeSize(); i++) {
			final NodeItem child = element.childNode(i);
			if (child instanceof Element) {
				if (collector.find(element, (Element) child) != null) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public final String toString() {
		// The result shows the inner query as its string form wrapped in ":has(...)".
		return String.format(":has(%s)", evaluator);
	}
}

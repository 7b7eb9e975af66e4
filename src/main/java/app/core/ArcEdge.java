package app.core;

/**
 * A shadow segment that follows one ArcShape of a corner path.
 */
public final class ArcEdge {
    public final ArcShape arc;

    public ArcEdge(ArcShape arc) {
        this.arc = arc;
    }
}

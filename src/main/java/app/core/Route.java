package app.core;

/**
 * The owner a KeyedPair is keyed under: two routes are equal when their ids are.
 */
public final class Route {
    public final String id;

    public Route(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Route && id.equals(((Route) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}

// Stand-in for ExoPlayer's RendererConfiguration (ExoPlayer is not served here), for the copy
// ComparableBundle: how one renderer is set up, whether it tunnels. Two are equal when that is equal.
package app.core;

public final class BundleEntry {
    private final boolean tunneling;

    public BundleEntry(boolean tunneling) {
        this.tunneling = tunneling;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BundleEntry && ((BundleEntry) o).tunneling == tunneling;
    }

    @Override
    public int hashCode() {
        return tunneling ? 1 : 0;
    }
}

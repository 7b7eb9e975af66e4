package core;

/** This build's channel: a production build, neither the open beta nor an internal one. */
public final class BuildFlags {
    public static final boolean BETA = false;
    public static final boolean INTERNAL = false;

    private BuildFlags() {
    }
}

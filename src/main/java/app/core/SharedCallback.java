package app.core;

/**
 * One of a merged group of small shared callbacks, told apart by `tag`; AppUtils.SHARED_CALLBACK
 * is the one of tag 2. No first-commit code calls into it, so it carries only its tag.
 */
public final class SharedCallback {
    public final int tag;

    public SharedCallback(int tag) {
        this.tag = tag;
    }
}

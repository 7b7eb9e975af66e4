package app.core;

/** The size of the decoded video: width (ivData) and height (keyData) in pixels. */
public final class Metadata2 {
    public final int ivData;
    public final int keyData;

    public Metadata2(int ivData, int keyData) {
        this.ivData = ivData;
        this.keyData = keyData;
    }
}

// Stand-in for emoji2's EmojiMetadata (emoji2 1.0.0 builds its own only from inside its MetadataRepo), under its shrunk name:
// the emoji at an index of a metadata repository (TrustCircleDao's font metadata role, whose
// database field holds the metadata list). getMetadataItem() is its MetadataItem, getCodepointsLength() the number of its
// codepoints.
package app.core;

public final class he0 {
    private final TrustCircleDao repo;
    private final int index;

    public he0(TrustCircleDao repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    public wq2 getMetadataItem() {
        return ((nl1) repo.database).item(index);
    }

    public int getCodepointsLength() {
        return getMetadataItem().codepointsLength();
    }

    public int codepointAt(int i) {
        return getMetadataItem().codepoints(i);
    }
}

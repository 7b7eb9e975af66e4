package app.core;

/** Collects what a stream's metadata entries tell of the media: its title and its artwork. */
public final class MediaMetadataBuilder {
    public String title;
    public byte[] artworkData;
    public int artworkDataType = -1;

    /**
     * Takes the artwork of the given picture type; a front cover (type 3) replaces any other
     * picture, and no other picture replaces one.
     */
    public void writeBytes(int pictureType, byte[] data) {
        if (artworkData == null || pictureType == 3 || artworkDataType != 3) {
            artworkData = data.clone();
            artworkDataType = pictureType;
        }
    }
}

package app.core;

import android.os.Parcelable;

/** One entry of a stream's timed metadata (an ID3 frame, ICY metadata). */
public interface MetadataEntry extends Parcelable {

    /** The format of the metadata this entry wraps, or null. */
    AudioFormat2 getWrappedMetadataFormat();

    /** The bytes of the metadata this entry wraps, or null. */
    byte[] getWrappedMetadataBytes();

    /** Puts what this entry tells of the media (title, artwork) into the builder. */
    void populateMediaMetadata(MediaMetadataBuilder builder);
}

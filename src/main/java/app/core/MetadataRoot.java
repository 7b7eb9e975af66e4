package app.core;

/** The root table of the emoji metadata flatbuffer: its field 6 is the vector of entries. */
public final class MetadataRoot extends MetadataHolder {
}

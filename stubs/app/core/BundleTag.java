// Stand-in for ExoPlayer's MappingTrackSelector.MappedTrackInfo (ExoPlayer is not served here), for
// the copy ComparableBundle, which only holds one as its tag; nothing makes one or reads its members.
package app.core;

public final class BundleTag {
}

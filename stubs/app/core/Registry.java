// Stand-in for ExoPlayer's Tracks (ExoPlayer is not served here), for the copy ComparableBundle,
// which holds one as the tracks a selection was made from; it reads none of its groups, so it
// keeps none.
package app.core;

public final class Registry {
}

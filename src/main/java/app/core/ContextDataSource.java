package app.core;

import android.content.Context;

/** Picks the tracks the player plays, by the parameters it holds (the defaults until changed). */
public final class ContextDataSource {
    public final Context context;
    public TrackSelection parameters = TrackSelection.DEFAULT;

    public ContextDataSource(Context context) {
        this.context = context;
    }
}

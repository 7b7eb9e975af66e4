package app.core;

/**
 * Where a media reader puts what it finds: a track for each id (track, with the track type), and
 * the map of where playback can seek to (queue).
 */
public interface BlockSink {
    BlockSource track(int id, int type);

    void queue(Object seekMap);
}

package app.core;

/** Told of the bytes an UpstreamDataSource transfers. */
public interface TransferListener {
    void onBytesTransferred(UpstreamDataSource source, DataSpec dataSpec, int bytes);
}

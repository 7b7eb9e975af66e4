// Stand-in for ExoPlayer's DrmSessionEventListener (ExoPlayer is not served here), under the
// shrunk name TrustCircleDao's forwarding listener implements: onDrmSessionAcquired a session acquired in a state,
// E, o, s and z keys loaded, restored, removed and the session released, c a session manager
// error; F is the deprecated acquisition without a state, which forwarding listeners ignore.
package app.core;

public interface ta0 {
    void F();

    void onDrmSessionAcquired(int windowIndex, bj1 mediaPeriodId, int state);

    void E(int windowIndex, bj1 mediaPeriodId);

    void o(int windowIndex, bj1 mediaPeriodId);

    void s(int windowIndex, bj1 mediaPeriodId);

    void z(int windowIndex, bj1 mediaPeriodId);

    void c(int windowIndex, bj1 mediaPeriodId, Exception error);
}

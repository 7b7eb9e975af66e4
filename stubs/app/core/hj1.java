// Stand-in for ExoPlayer's MediaSourceEventListener (ExoPlayer is not served here), under the
// shrunk name TrustCircleDao's forwarding listener implements: onDownstreamFormatChanged a downstream format change,
// a, b and onLoadCanceled a load started, completed and canceled, h a load error.
package app.core;

import java.io.IOException;

public interface hj1 {
    void onDownstreamFormatChanged(int windowIndex, bj1 mediaPeriodId, oi1 mediaLoadData);

    void a(int windowIndex, bj1 mediaPeriodId, va1 loadEventInfo, oi1 mediaLoadData);

    void b(int windowIndex, bj1 mediaPeriodId, va1 loadEventInfo, oi1 mediaLoadData);

    void onLoadCanceled(int windowIndex, bj1 mediaPeriodId, va1 loadEventInfo, oi1 mediaLoadData);

    void h(int windowIndex, bj1 mediaPeriodId, va1 loadEventInfo, oi1 mediaLoadData, IOException error, boolean wasCanceled);
}

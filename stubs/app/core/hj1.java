// Stand-in for ExoPlayer's MediaSourceEventListener (ExoPlayer is not served here), under the
// shrunk name TrustCircleDao's forwarding listener implements: WERFEWERF3233QIWPO233QIWERFEWERF3233QIWPO233QIWPOP a downstream format change,
// a, b and RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ a load started, completed and canceled, h a load error.
package app.core;

import java.io.IOException;

public interface hj1 {
    void WERFEWERF3233QIWPO233QIWERFEWERF3233QIWPO233QIWPOP(int windowIndex, bj1 mediaPeriodId, oi1 mediaLoadData);

    void a(int windowIndex, bj1 mediaPeriodId, va1 loadEventInfo, oi1 mediaLoadData);

    void b(int windowIndex, bj1 mediaPeriodId, va1 loadEventInfo, oi1 mediaLoadData);

    void RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ(int windowIndex, bj1 mediaPeriodId, va1 loadEventInfo, oi1 mediaLoadData);

    void h(int windowIndex, bj1 mediaPeriodId, va1 loadEventInfo, oi1 mediaLoadData, IOException error, boolean wasCanceled);
}

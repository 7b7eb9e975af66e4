package app.core;

import android.os.Handler;
import android.os.HandlerThread;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * The thread the motion detector runs on. Frames are posted to its handler, one at a time.
 */
public final class CaptureThread extends HandlerThread {
    public volatile Handler handler;
    public volatile boolean running = true;

    public CaptureThread() {
        super("motionDetectionThread");
    }

    @Override
    protected void onLooperPrepared() {
        handler = new Handler(getLooper());
    }

    /** A BGR image of an NV12 frame. */
    public static Mat toMat(BufferedFrame frame) {
        Mat yuv = new Mat(frame.height + frame.height / 2, frame.width, CvType.CV_8UC1);
        yuv.put(0, 0, frame.data);
        Mat bgr = new Mat();
        Imgproc.cvtColor(yuv, bgr, Imgproc.COLOR_YUV2BGR_NV12);
        yuv.release();
        return bgr;
    }
}
